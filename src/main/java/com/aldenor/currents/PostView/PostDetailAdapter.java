/*
 * Feeds a SuperSlim-laid-out RecyclerView with one post followed by its comments, each shown as a
 * pair of rows: a header at the even position and a body at the odd one. The constructor sets up a
 * zoomable full-screen image dialog and reads the session token and signed-in user, which the vote
 * and delete/flag requests later use. onBindViewHolder hands this adapter to the click listeners
 * it creates. The package-private toggle, full-screen and delete-or-flag methods change the local
 * Post or PostSummary state at once while a request goes out.
 */
package com.aldenor.currents.PostView;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.DataTypes.User;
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
import com.tonicartos.superslim.LayoutManager;

import uk.co.senab.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostDetailAdapter extends RecyclerView.Adapter<PostViewHolder> {
    Post post;
    /**
     * The constructor replaces this default with the caller's list itself, not a copy, so removals
     * in deleteOrFlagComment also change the caller's list.
     */
    ArrayList<PostSummary> comments = new ArrayList<>();
    int row;
    Context context;
    User currentUser;
    AlertDialog.Builder optionsDialogBuilder;
    final Dialog dialog;
    final ImageView fullScreenImage;
    final PhotoViewAttacher zoomAttacher;
    RequestQueue requestQueue;
    String sessionToken;
    private AppPreferences userSession;

    public PostDetailAdapter(Post post, ArrayList<PostSummary> comments, int row, AlertDialog.Builder optionsDialogBuilder, Dialog dialog,
                             Context context) {
        this.post = post;
        this.comments = comments;
        this.row = row;
        this.context = context;
        this.optionsDialogBuilder = optionsDialogBuilder;
        this.dialog = dialog;
        // The dialog must already hold fullScreen_imageView when the adapter is built, since the
        // lookup happens only here; this one ImageView and its zoom attacher serve every
        // full-screen image.
        this.fullScreenImage = (ImageView) this.dialog.findViewById(R.id.fullScreen_imageView);
        this.zoomAttacher = new PhotoViewAttacher(fullScreenImage);
        this.zoomAttacher.setOnPhotoTapListener(new DismissDialogCallback(this));
        requestQueue = VolleyApplication.getRequestQueue(context);
        // If reading the token throws, the exception goes to Crashlytics and sessionToken stays
        // null, and that null is what the vote and delete requests then receive.
        try {
            sessionToken = ((VolleyApplication) context.getApplicationContext()).getToken();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        userSession = new AppPreferences(context);
        // Read once, so deleteOrFlagComment compares against whoever was signed in when the
        // adapter was built.
        currentUser = userSession.getUser();

    }

    // Implement this method to inflate a RecyclerView.ViewHolder subclass,
    // usually a custom type that includes fields for all the view interactions.
    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PostViewHolder holder;

        // The kind passed to PostViewHolder differs from viewType: header type 1 becomes kind 0,
        // post type 0 becomes kind 1, and any other type becomes comment kind 2.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_header_cell_fullpost, parent, false);
            holder = new PostViewHolder(view, 0);

        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.post_cell, parent, false);
            holder = new PostViewHolder(view, 1);

        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.comment_cell, parent, false);
            holder = new PostViewHolder(view, 2);

        }
        return holder;
    }

    /**
     * Even positions are header cells (1), position 1 is the post (0) and the other odd positions are comments (2).
     */
    @Override
    public int getItemViewType(int position) {
        if (position % 2 != 0) {
            if (position == 1) {
                return 0;
            } else {
                return 2;
            }

        } else {
            return 1;
        }
    }

    // Implement this method to bind your adapter's data to the holder here.
    // This is the step that binds the data in a dataset to the
    // views in the view holder.
    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // Configure LayoutParams as a SuperSlimLayoutParams
        final View itemView = holder.itemView;
        // Converting the params lets SuperSlim group each header with its body row; every branch
        // below sets the first position to the pair's even header position.
        final LayoutManager.LayoutParams layoutParams = LayoutManager.LayoutParams.from(itemView.getLayoutParams());

        // First Item
        if (position < 2) {

            // Post header
            if (position % 2 == 0) {
                layoutParams.setFirstPosition(position);
                holder.bindPostHeader(post, context);

            }
            // Post
            else {
                final FullScreenClickListener onItemClicked = new FullScreenClickListener(this);
                // Each body row passes position - 1, so both rows of a pair give the same even
                // value to setFirstPosition(). The post pair gives 0, the first comment pair gives 2, the next
                // gives 4.
                layoutParams.setFirstPosition(position - 1);
                holder.bindPost(post, context, onItemClicked);
                holder.postUpVoteButton.setOnClickListener(new PostVoteUpClickListener(this, holder)
                );
                holder.postDownVoteButton.setOnClickListener(new PostVoteDownClickListener(this, holder)
                );
            }

        } else {
            // Head views
            if (position % 2 == 0) {
                // (position - 2) / 2 is integer division done before Math.floor, so both rows of a
                // pair reach the same comment: positions 4 and 5 both give comments[1].
                PostSummary comment = comments.get((int) Math.floor((position - 2) / 2));
                layoutParams.setFirstPosition(position);
                holder.bindCommentHeader(comment, context);
            }
            // Paragraph views
            else {
                layoutParams.setFirstPosition(position - 1);
                final PostSummary comment = comments.get((int) Math.floor((position - 2) / 2));
                holder.bindCommentText(comment, context);
                holder.commentUpVoteButton.setOnClickListener(new CommentUpvoteClickListener(this, comment, holder)
                );
                holder.commentDownVoteButton.setOnClickListener(new CommentDownvoteClickListener(this, comment, holder)
                );
                // The whole comment body row, not just a button, opens the options for that
                // comment.
                itemView.setOnClickListener(new CommentOptionsClickListener(this, comment)
                );
            }
        }
        itemView.setLayoutParams(layoutParams);
    }

    @Override
    public long getItemId(int position) {
        // IDs are plain positions, so after a comment is removed every later row's ID shifts by
        // two.
        return position;
    }

    /**
     * With 3 comments this gives 8 rows: positions 0 and 1 for the post, 2 to 7 for the comments.
     */
    @Override
    public int getItemCount() {
        // Always 2 header views with the number of comments
        return 2 + (comments.size() * 2);
    }

    // FULLSCREEN FUNCS

    void loadFullScreenImage(Post post) {
        // Clearing first keeps the previous post's picture from showing while the new one loads.
        fullScreenImage.setImageBitmap(null);
        ImageRequest mediumImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(post.mediumUrl))
                .build();

        ImageRequest originalImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(post.originalUrl))
                .build();

        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>>
                dataSource = imagePipeline.fetchDecodedImage(mediumImageRequest, context);

        // The subscriber also gets the pipeline and the original-size request;
        // CallerThreadExecutor runs its callbacks on whichever thread delivers the medium-size
        // result.
        dataSource.subscribe(new FullScreenImageSubscriber(this, imagePipeline, originalImageRequest), CallerThreadExecutor.getInstance());
    }

    // POST FUNCS

    void toggleUpvote(Post post) {
        // The request is sent before the flags change, so it carries isUpvote as it was before
        // this toggle. Example: count 5 with a downvote rises to 6 when the downvote is cleared,
        // then to 7 when the upvote is set; a second tap drops it to 6.
        sendPostUpvote(post);
        if (post.isDownvote) {
            post.isDownvote = false;
            post.upVoteCount++;
        }
        post.isUpvote = !post.isUpvote;
        if (post.isUpvote) {
            post.upVoteCount++;
        } else {
            post.upVoteCount--;
        }
    }

    void toggleDownvote(Post post) {
        // Mirror of toggleUpvote: count 5 with an upvote falls to 4 when it is cleared, then to 3
        // when the downvote is set.
        sendPostDownvote(post);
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

    private void sendPostUpvote(Post post) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));
        FlurryAgent.logEvent(context.getString(R.string.flurry_post_action), params);

        // A fresh request object is built for every vote and given this adapter and the post;
        // nothing here waits for its reply.
        final PostUpvoteRequest postRequest = new PostUpvoteRequest(this, context, post);
        postRequest.votePost(sessionToken, post.id, post.isUpvote);
    }

    private void sendPostDownvote(Post post) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));
        FlurryAgent.logEvent(context.getString(R.string.flurry_post_action), params);

        final PostDownvoteRequest postDownvoteRequest = new PostDownvoteRequest(this, context, post);
        postDownvoteRequest.downvotePost(sessionToken, post.id, post.isDownvote);
    }

    // COMMENT FUNCS

    void toggleCommentUpvote(PostSummary comment) {
        // Same arithmetic as the post toggles, applied to a comment; the request again sees the
        // flag as it was before the toggle.
        sendCommentUpvote(comment);
        if (comment.isDownvote) {
            comment.isDownvote = false;
            comment.upVoteCount++;
        }
        comment.isUpvote = !comment.isUpvote;
        if (comment.isUpvote) {
            comment.upVoteCount++;
        } else {
            comment.upVoteCount--;
        }
    }

    void toggleCommentDownvote(PostSummary comment) {
        sendCommentDownvote(comment);
        if (comment.isUpvote) {
            comment.isUpvote = false;
            comment.upVoteCount--;
        }
        comment.isDownvote = !comment.isDownvote;
        if (comment.isDownvote) {
            comment.upVoteCount--;
        } else {
            comment.upVoteCount++;
        }
    }

    private void sendCommentUpvote(PostSummary comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_upvote));
        FlurryAgent.logEvent(context.getString(R.string.flurry_comment_action), params);

        final CommentUpvoteRequest commentUpvoteRequest = new CommentUpvoteRequest(this, context, comment);
        commentUpvoteRequest.voteComment(sessionToken, comment.id, comment.isUpvote);
    }

    private void sendCommentDownvote(PostSummary comment) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_downvote));
        FlurryAgent.logEvent(context.getString(R.string.flurry_comment_action), params);

        final CommentDownvoteRequest commentDownvoteRequest = new CommentDownvoteRequest(this, context, comment);
        commentDownvoteRequest.downvoteComment(sessionToken, comment.id, comment.isDownvote);
    }

    void deleteOrFlagComment(PostSummary comment) {
        Map<String, String> params = new HashMap<String, String>();

        Boolean isDelete;

        // Own comments are deleted and anyone else's are flagged, both through the same request
        // with isDelete picking the action; a null comment.user or currentUser throws here.
        if (comment.user.id.equals(currentUser.id)) {
            isDelete = true;
            params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_delete));
        } else {
            isDelete = false;
            params.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_flag));
        }

        FlurryAgent.logEvent(context.getString(R.string.flurry_comment_action), params);

        final CommentDeleteOrFlagRequest commentDeleteRequest = new CommentDeleteOrFlagRequest(this, context);
        commentDeleteRequest.deleteOrFlagComment(sessionToken, comment, isDelete);

        // The comment leaves the list and the count drops right after sending, without waiting for
        // a reply; a full rebind is needed because every later row moves back by two positions.
        post.commentCount--;
        comments.remove(comment);
        notifyDataSetChanged();
    }

    // POST ERROR LISTENERS

    Response.ErrorListener createPostErrorListener(Post post) {
        // Each call builds a new listener bound to this adapter and the given post.
        return new PostErrorListener(this, post);
    }

    // COMMENT ERROR LISTENERS

    Response.ErrorListener createCommentErrorListener(PostSummary comment) {
        // Each call builds a new listener bound to this adapter and the given comment.
        return new CommentErrorListener(this, comment);
    }
}
