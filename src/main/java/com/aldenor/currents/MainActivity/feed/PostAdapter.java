/*
 * Adapts a list of posts to a RecyclerView laid out by the superslim LayoutManager, giving each
 * post two rows: a header at even positions and a body at odd ones. Binding a body row wires
 * click, long-press, touch and vote listeners, and each holds this adapter to reach its shared
 * dialog, views and token. Votes change the Post's flags and count locally and send a request
 * whose failures come back through createErrorListener. The list is held by reference, so callers
 * that change it must call notifyDataSetChanged. context and recyclerView are set only when a view
 * holder is created, so voting and holding need one created first.
 */
package com.aldenor.currents.MainActivity.feed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.flurry.android.FlurryAgent;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PostAdapter extends RecyclerView.Adapter {

    /**
     * This is the caller's list itself, not a copy; getItemCount and binding read it live, and
     * PostErrorListener removes posts from it.
     */
    List<Post> posts;
    /**
     * The fullscreen image dialog; zoomer wraps its image view, and the touch and tap listeners
     * hide or dismiss it.
     */
    Dialog detailDialog;
    /**
     * Sent with every vote; stays null if reading the token in the constructor failed.
     */
    String userToken;
    RequestQueue requestQueue;
    /**
     * Set from the parent view in createPostViewHolder, not in the constructor. It is used for
     * analytics strings, image fetches and vote requests.
     */
    Context context;
    /**
     * The parent from createPostViewHolder, cast to ObservableRecyclerView; a parent of another
     * type throws ClassCastException there.
     */
    ObservableRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    ImageView fullScreenImage;
    PhotoViewAttacher zoomer;
    /**
     * The constructor sets this to null, which makes the analytics events report the stream as
     * "All".
     */
    Stream stream;
    /**
     * PostTouchListener uses this to turn scrolling back on after a touch ends.
     */
    CurrentsRecyclerView recycler;

    /**
     * Custom Adapter for the Recycler View
     * Inflates and displays Post cells
     */
    public PostAdapter(List<Post> posts,
                       Dialog fullscreenDialog,
                       SwipeRefreshLayout swipeRefreshLayout, CurrentsRecyclerView recycler) {

        this.posts = posts;
        stream = null;
        detailDialog = fullscreenDialog;
        refreshLayout = swipeRefreshLayout;

        //Create an instance of the Photo Viewer and IamgeView
        fullScreenImage = (ImageView) this.detailDialog.findViewById(R.id.fullScreen_imageView);
        // Wraps the dialog's image in a PhotoViewAttacher for zooming; tapping the photo dismisses
        // the dialog through PhotoDismissListener.
        zoomer = new PhotoViewAttacher(fullScreenImage);
        zoomer.setOnPhotoTapListener(new PhotoDismissListener(this));

        requestQueue = VolleyApplication.getRequestQueue(fullscreenDialog.getContext());

        //Attempt to extract the User Token from the application
        try {
            // The cast assumes the application is a VolleyApplication. If the cast or getToken
            // throws, the error is logged and userToken stays null.
            userToken = ((VolleyApplication) fullscreenDialog.getContext().getApplicationContext()).getToken();
        } catch (Exception err) {
            //Fabric log
            Crashlytics.logException(err);
        }

        this.recycler = recycler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createPostViewHolder(viewGroup, viewType);
    }

    public PostViewHolder createPostViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v;

        // Recorded again on every holder creation, so both always refer to the latest parent.
        context = parent.getContext();
        recyclerView = (ObservableRecyclerView) parent;
        // viewType 1, which getItemViewType gives to even positions, inflates the header layout;
        // any other type inflates the post body.
        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_header_cell, parent, false);
            return new PostViewHolder(v, 1);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.post_cell, parent, false);
            return new PostViewHolder(v, 0);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions are headers (type 1) and odd ones are bodies (type 0): position 4 is the
        // header of post 2 and position 5 is its body.
        return position % 2 == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindPostView((PostViewHolder) viewHolder, position);
    }

    public void bindPostView(final PostViewHolder holder, int position) {

        View view = holder.itemView;
        final LayoutManager.LayoutParams layoutParams =
                LayoutManager.LayoutParams.from(view.getLayoutParams());
        if (position % 2 == 0) {
            // Both branches look up the post with position / 2, so positions 6 and 7 both map to
            // posts.get(3).
            Post currentPost = posts.get((int) Math.floor(position / 2));
            // A header starts its own section, so its first position is its own position.
            layoutParams.setFirstPosition(position);
            view.setLayoutParams(layoutParams);
            holder.bindHeader(currentPost, context);
        } else {
            final Post currentPost = posts.get((int) Math.floor(position / 2));
            // One touch listener is shared by the cell and the whole RecyclerView; on ACTION_UP it
            // restores scrolling and hides the dialog.
            final PostTouchListener touchListener = new PostTouchListener(this);

            view.setOnClickListener(new OpenPostClickListener(this, currentPost, position));
            view.setOnLongClickListener(new PostLongClickListener(this, currentPost));

            final ImageClickListener imageClickListener = new ImageClickListener(this, currentPost);

            view.setOnFocusChangeListener(new FocusChangeListener(this));

            view.setOnTouchListener(touchListener);

            // Each body bind sets a new listener on the RecyclerView, and every one of them acts
            // on this adapter in the same way.
            recyclerView.setOnTouchListener(touchListener);

            // A body belongs to the section started by the header just before it: body position 5
            // gets first position 4.
            layoutParams.setFirstPosition(position - 1);

            holder.bindPost(currentPost, context, imageClickListener);

            // The vote buttons are rebound on every bind, so in a recycled holder they act on the
            // post now shown.
            holder.upVoteButton.setOnClickListener(new UpvoteButtonListener(this, currentPost, holder));
            holder.downVoteButton.setOnClickListener(new DownvoteButtonListener(this, currentPost, holder));
        }
        view.setLayoutParams(layoutParams);

    }


    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so an id names a row slot, not a post.
        return position;
    }

    //Return the number of posts in the collection
    @Override
    public int getItemCount() {
        // Two rows per post; an empty list gives 0 rows.
        return posts.size() * 2;
    }

    //Show the fullscreen version of shown image when long pressed
    void onPostHold(Post post) {

        // A long press logs an analytics event tagged with the stream name, or "All" when no
        // stream is set.
        if (stream == null) {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_hold));
            articleParams.put(context.getString(R.string.flurry_stream), "All");
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        } else {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_hold));
            articleParams.put(context.getString(R.string.flurry_stream), stream.name);
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        }

        // Two requests: the medium-size image is fetched and decoded now, and the original-size
        // request goes to ImagePipelineSubscriber together with the pipeline.
        ImageRequest postImage = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(post.mediumUrl))
                .build();
        ImageRequest postOriginalImage = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(post.originalUrl))
                .build();

        Log.v("Medium", post.mediumUrl);
        Log.v("Original", post.originalUrl);
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(postImage, context);
        // CallerThreadExecutor runs the subscriber's callbacks on whichever thread delivers the
        // result.
        dataSource.subscribe(new ImagePipelineSubscriber(this, imagePipeline, postOriginalImage), CallerThreadExecutor.getInstance());
    }

    //Upvote post
    void toggleUpvote(Post post) {

        // The request is sent before the flags change below, so sendUpvote passes the old isUpvote
        // value.
        sendUpvote(post);

        // An active downvote is undone first and its point is added back: a count of 5 with a
        // downvote goes to 6, then the upvote makes it 7.
        if (post.isDownvote) {
            post.isDownvote = false;
            post.upVoteCount++;
        }

        post.isUpvote = !post.isUpvote;

        // Toggling on adds one and toggling off removes one, so a second tap brings the count back
        // to where it was.
        if (post.isUpvote) {
            post.upVoteCount++;
        } else {
            post.upVoteCount--;
        }
    }

    //Downvote post
    void toggleDownvote(Post post) {
        // As with upvotes, sendDownvote reads isDownvote before the toggle below.
        sendDownvote(post);

        // An active upvote is undone first: a count of 7 with an upvote drops to 6, then the
        // downvote makes it 5.
        if (post.isUpvote) {
            post.isUpvote = false;
            post.upVoteCount--;
        }

        post.isDownvote = !post.isDownvote;

        if (post.isDownvote) {
            post.upVoteCount--;
        } else {
            post.upVoteCount++;
        }
    }

    //Send an upvote request to the server
    private void sendUpvote(Post post) {

        if (stream == null) {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));
            articleParams.put(context.getString(R.string.flurry_stream), "All");
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        } else {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));
            articleParams.put(context.getString(R.string.flurry_stream), stream.name);
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        }



        // Sends the token, the post id and isUpvote as it stands at call time. Replies go to
        // UpvoteResponseListener and failures to PostErrorListener.
        new UpvoteRequest(this, context, post).votePost(userToken, post.id, post.isUpvote);
    }

    //Send a downvote request to the server
    private void sendDownvote(Post post) {

        if (stream == null) {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));
            articleParams.put(context.getString(R.string.flurry_stream), "All");
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        } else {
            Map<String, String> articleParams = new HashMap<>();
            articleParams.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));
            articleParams.put(context.getString(R.string.flurry_stream), stream.name);
            FlurryAgent.logEvent(context.getString(R.string.flurry_my_streams), articleParams);
        }

        // Sends isDownvote as it stands before toggleDownvote flips it. Replies go to
        // DownvoteResponseListener and failures to PostErrorListener.
        new DownvoteRequest(this, context, post).downvotePost(userToken, post.id, post.isDownvote);
    }

    /**
     * Both vote request types call this, so a failed upvote and a failed downvote are handled the
     * same way for a given post.
     */
    final Response.ErrorListener createErrorListener(Post post) {
        return new PostErrorListener(this, post);
    }

}
