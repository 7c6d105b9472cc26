/*
 * Feeds a RecyclerView laid out by a SuperSLiM LayoutManager: position 0 holds the stream details,
 * followed by one header cell and one content cell per post. It maps each position to a post and a
 * cell type, and wires the click, long-press, touch and vote listeners onto content cells. It also
 * owns the full-screen image dialog that those listeners share. A vote tap changes the post
 * locally and sends a request, and the error path of that request may remove the post from the
 * list. context and recyclerView are set only in createCell, so code that reads them relies on a
 * cell having been created first.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for displaying a list of posts
 */
public class StreamAdapter extends RecyclerView.Adapter<PostViewHolder> {

    /**
     * The list the adapter was built with, such as StreamDetails' newPosts or topPosts;
     * VoteErrorListener removes items from it.
     */
    List<Post> posts;
    /**
     * Taken from the parent in createCell, so it is null until the first view holder is made.
     */
    Context context;
    /**
     * Also captured in createCell; ImageTouchListener makes it clickable again when a finger
     * lifts.
     */
    ObservableRecyclerView recyclerView;
    Stream stream;
    Dialog dialog;
    RequestQueue requestQueue;
    /**
     * Auth token sent with vote requests; it stays null if reading it from the application fails.
     */
    String token;
    /**
     * Image view inside the dialog, made zoomable by photoAttacher.
     */
    ImageView fullScreenImage;
    uk.co.senab.photoview.PhotoViewAttacher photoAttacher;
    SwipeRefreshLayout refreshLayout;
    /**
     * The list whose scrolling a long press turns off and ImageTouchListener turns back on.
     */
    CurrentsRecyclerView scrollView;

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCell(viewGroup, viewType);
    }

    @Override
    public void onBindViewHolder(PostViewHolder postViewHolder, int position) {
        bindCell(postViewHolder, position);
    }

    /**
     * The dialog must already hold its layout, because the full-screen image view is looked up in
     * it here and given zoom and tap-to-dismiss.
     */
    public StreamAdapter(List<Post> posts, Dialog dialog, SwipeRefreshLayout refreshLayout, Stream stream,
                         CurrentsRecyclerView scrollView) {
        this.posts = posts;
        this.stream = stream;
        this.dialog = dialog;
        this.refreshLayout = refreshLayout;
        fullScreenImage = (ImageView) this.dialog.findViewById(R.id.fullScreen_imageView);
        photoAttacher = new uk.co.senab.photoview.PhotoViewAttacher(fullScreenImage);
        photoAttacher.setOnPhotoTapListener(new DialogTapListener(this));

        requestQueue = VolleyApplication.getRequestQueue(dialog.getContext());
        // The application context is cast to VolleyApplication; any exception, a failed cast
        // included, is reported and leaves token null.
        try {
            token = ((VolleyApplication) dialog.getContext().getApplicationContext()).getToken();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        this.scrollView = scrollView;
    }

    /**
     * Inflates the layout for the view type chosen by getItemViewType: 2 for the stream details, 1
     * for a post header, anything else for post content. The same number is passed to
     * PostViewHolder.
     */
    public PostViewHolder createCell(ViewGroup viewGroup, int viewType) {

        // Captured here because the constructor has no view to take them from; listeners and vote
        // calls read both later, and the parent is cast to ObservableRecyclerView.
        context = viewGroup.getContext();
        recyclerView = (ObservableRecyclerView) viewGroup;

        View view;
        PostViewHolder viewHolder = null;

        switch (viewType) {
            // inflate the layout and init the view holder for the stream details
            case 2: {

                // attachToRoot is false because the RecyclerView adds the view itself.
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.stream_details_cell, viewGroup, false);

                viewHolder = new PostViewHolder(view, 2);

                break;
            }

            // inflate the layout and init the view holder for a post header
            case 1: {

                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.post_header_cell, viewGroup, false);

                viewHolder = new PostViewHolder(view, 1);

                break;
            }

            // normal post content
            default: {

                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.post_cell, viewGroup, false);

                viewHolder = new PostViewHolder(view, 0);

                break;
            }
        }

        return viewHolder;
    }

    /**
     * Returns the view type of a cell
     */
    @Override
    public int getItemViewType(int position) {
        /*
         position 0 holds the stream details, odd positions the post headers,
         all other positions the post content
       */
        if (position == 0)
            return 2;
        else if (position % 2 == 1)
            return 1;
        else
            return 0;
    }

    /***
     * Populates the given viewholder in the given slot
     */
    public void bindCell(PostViewHolder viewHolder, int position) {

        View view = viewHolder.itemView;

        // SuperSLiM layout params, whose first position marks the section header that the cell
        // belongs to.
        LayoutManager.LayoutParams params = LayoutManager.LayoutParams.from(view.getLayoutParams());

        // Uses the type stored in the holder rather than working it out again from the position.
        final int viewType = viewHolder.getItemViewType();

        switch (viewType) {

            case 1: {

                // A header at odd position p shows post (p-1)/2: position 1 gives post 0, and
                // position 3 gives post 1.
                Post post = posts.get((int) Math.floor((position - 1) / 2));
                // A header starts its own section, so its first position is itself.
                params.setFirstPosition(position);
                viewHolder.bindHeader(post, context);

                break;
            }

            case 2: {
                // The stream details cell at position 0 forms a section of its own.
                params.setFirstPosition(position);
                viewHolder.bindStream(stream, context);

                break;
            }

            default: {

                // Content at even position p maps to the same post as the header before it:
                // position 4 gives (4-1)/2 = 1, matching header 3.
                Post post = posts.get((int) Math.floor((position - 1) / 2));

                // One touch listener is shared by the cell and the whole list, so lifting a finger
                // on the list also ends the full-screen view.
                final ImageTouchListener touchListener = new ImageTouchListener(this);

                view.setOnClickListener(new PostClickListener(this, post, position));
                view.setOnLongClickListener(new PostLongClickListener(this,post));
                view.setOnFocusChangeListener(new FocusListener(this));
                // Handed to bindPost rather than set on a view here.
                ImageClickListener imageClickListener = new ImageClickListener(this, post);

                view.setOnTouchListener(touchListener);

                // Each bind replaces the list's touch listener with a new instance; they behave
                // alike because each one only reads this adapter.
                recyclerView.setOnTouchListener(touchListener);

                // Position 4 belongs to the section started by header 3.
                params.setFirstPosition(position - 1); // the content belongs to the section started by the header just before it

                viewHolder.bindPost(post, context, imageClickListener);

                // The vote listeners keep this holder so they can redraw its counts after the
                // toggle.
                viewHolder.upVoteButton.setOnClickListener(new UpvoteButtonListener(this, post, viewHolder));
                viewHolder.downVoteButton.setOnClickListener(new DownvoteButtonListener(this, post, viewHolder));
            }
        }

        // The params must be set back on the view for the section positions to take effect.
        view.setLayoutParams(params);
    }

    /**
     * Logs the hold action, clears the previous picture, and fetches the medium image;
     * ImageSubscriber receives it together with the original-size request to fetch next.
     */
    void loadFullScreenImage(Post post) {

        Map<String, String> page = new HashMap<String, String>();
        page.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_hold));
        page.put(context.getString(R.string.flurry_stream), stream.name);
        com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_streamdetails), page);

        // Cleared first so the previous post's picture does not show while the new one loads.
        fullScreenImage.setImageBitmap(null);
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(post.mediumUrl)).build();
        ImageRequest requestFull = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse(post.originalUrl)).build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();

        DataSource dataSource = imagePipeline.fetchDecodedImage(request, context);
        // CallerThreadExecutor runs the callback on whatever thread delivers the result, which is
        // why ImageSubscriber posts its update to the UI thread.
        dataSource.subscribe(new ImageSubscriber(this, imagePipeline, requestFull),
                CallerThreadExecutor.getInstance());
    }

    @Override
    public long getItemId(int position) {
        // IDs are positions, so they name slots rather than posts.
        return position;
    }

    @Override
    public int getItemCount() {
        // One stream details cell plus a header and a content cell per post: 3 posts give 3*2+1 =
        // 7 positions, and an empty list gives 1.
        return (posts.size() * 2) + 1;
    }

    //Updates the votecount and pressed icons when the user presses the upvote button
    void toggleUpvote(Post post) {
        // The request is sent before the local flip, so it carries the previous isUpvote value.
        sendUpvote(post);

        // Clearing an existing downvote first gives back the point that it took.
        if (post.isDownvote) {
            post.isDownvote = false;
            post.upVoteCount++;
        }

        // Example: a downvoted post at 10 goes to 11 when the downvote is cleared, then to 12 when
        // the upvote is added; a second tap removes the upvote and drops it back to 11.
        post.isUpvote = !post.isUpvote;

        if (post.isUpvote)
            post.upVoteCount++;
        else
            post.upVoteCount--;
    }

    //Updates the votecount and pressed icons when the user presses the downvote button
    void toggleDownvote(Post post) {
        // As with upvotes, the request carries isDownvote as it was before the flip.
        sendDownvote(post);

        // Removing an existing upvote first takes back its point.
        if (post.isUpvote) {
            post.isUpvote = false;
            post.upVoteCount--;
        }

        // Example: an upvoted post at 12 goes to 11 when the upvote is dropped, then to 10 when
        // the downvote is added.
        post.isDownvote = !post.isDownvote;

        if (post.isDownvote)
            post.upVoteCount--;
        else
            post.upVoteCount++;
    }

    /**
     * Logs an analytics event naming the upvote and the stream, then sends the vote with the token
     * and post id; the reply goes to UpvoteListener, or on failure to VoteErrorListener.
     */
    private void sendUpvote(Post post) {

        Map<String, String> page = new HashMap<String, String>();
        page.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));
        page.put(context.getString(R.string.flurry_stream), stream.name);
        com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_streamdetails_action), page);

        new UpvoteRequest(this, context, post)
                .votePost(token, post.id, post.isUpvote);
    }

    /**
     * The same steps as sendUpvote, for the downvote action.
     */
    private void sendDownvote(Post post) {

        Map<String, String> page = new HashMap<String, String>();
        page.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));
        page.put(context.getString(R.string.flurry_stream), stream.name);
        com.flurry.android.FlurryAgent.logEvent(context.getString(R.string.flurry_streamdetails_action), page);

        new DownvoteRequest(this, context, post)
                .downvotePost(token, post.id, post.isDownvote);
    }

    /**
     * Both vote request types use this, so a failed vote for a post reaches the same handler.
     */
    final Response.ErrorListener createVoteErrorListener(Post post) {
                 return new VoteErrorListener(this, post);
    }
}
