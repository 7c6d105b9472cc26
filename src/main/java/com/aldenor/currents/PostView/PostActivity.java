/*
 * Shows one post with its comments and lets the user comment, vote, share, and delete or flag the
 * post. onCreate builds the dialogs and reads the token and user, then loadPostData either takes
 * the post from the launching intent or requests it by id. setupAdapter then connects the list,
 * comment box and buttons and requests the comments. The share path fills a reusable card dialog
 * and starts a runnable on a background thread. Leaving through back or finishWithResult hands the
 * post and its row back to the caller.
 */
package com.aldenor.currents.PostView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.flurry.android.FlurryAgent;
import com.tonicartos.superslim.LayoutManager;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostActivity extends Activity {

    /**
     * Full-screen image dialog, built once in onCreate and passed to PostDetailAdapter.
     */
    Dialog fullScreenDialog;

    /**
     * Passed to the adapter in setupAdapter; CommentOptionsClickListener builds each comment
     * options dialog from the adapter's builder.
     */
    android.support.v7.app.AlertDialog.Builder optionsDialogBuilder;

    RecyclerView recyclerView;

    RelativeLayout shareContentView;

    private String postId;
    PostDetailAdapter adapter;
    /**
     * The post's position in the caller's list, read from the "Row" extra (-1 when that extra is
     * absent) and returned by finishWithResult.
     */
    int row;

    Button sendButton;
    ProgressBar progressBar;
    EditText commentBox;
    TextView commentCountView;
    Post post;
    /**
     * Comment list passed to PostDetailAdapter in setupAdapter.
     */
    ArrayList<PostSummary> comments = new ArrayList<>();
    RequestQueue requestQueue;
    /**
     * Sent with every request made here. It comes from the application object, or from preferences
     * when that lookup throws.
     */
    String token;
    private User currentUser;
    private ImageButton deleteFlagButton;

    private ImageButton shareButton;
    private AppPreferences prefs;
    /**
     * Used as the share window size for a post without an image; 720 by 720 unless changed
     * elsewhere.
     */
    int imageWidth = 720;
    int imageHeight = 720;

    /**
     * Created on the first showShareDialog call and reused afterwards, together with the views
     * found in it.
     */
    Dialog shareDialog;
    private TextView shareUsername;
    private TextView shareText;
    private TextView shareBrand;
    private TextView shareUpvotes;
    private SimpleDraweeView shareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullpost_view);
        // Starts a timed event that onStop ends, so the timing runs from creation until the first
        // stop.
        FlurryAgent.logEvent(getString(R.string.flurry_post), true);

        optionsDialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);

        fullScreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
        fullScreenDialog.setContentView(R.layout.fullscreen_image);
        // A transparent window background, so only the layout's own content shows over the
        // activity.
        fullScreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        recyclerView = (RecyclerView) findViewById(R.id.fullpost_listView);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new CloseClickListener(this));

        requestQueue = VolleyApplication.getRequestQueue(getApplicationContext());
        prefs = new AppPreferences(getApplicationContext());

        VolleyApplication volleyApplication = (VolleyApplication) getApplicationContext();
        currentUser = prefs.getUser();
        // If the application object's getToken throws, the token stored in preferences is copied
        // into it and used instead.
        try {
            token = volleyApplication.getToken();
        }
        catch (Exception exception) {
            volleyApplication.setToken(prefs.getToken());
            token = prefs.getToken();
        }

        // progressBar is only assigned after this call, so nothing run synchronously from
        // loadPostData can use it.
        loadPostData();

        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
    }

    /**
     * Shows the share card for the post when postSummary is null, and for that comment otherwise.
     */
    public void showShareDialog(PostSummary postSummary) {
        if (shareDialog == null) {
            shareDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);
            shareDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The size is in pixels and is set again in each branch below, because later calls
            // reuse this dialog.
            shareDialog.getWindow().setLayout(1400, 700);
            shareDialog.setContentView(R.layout.sharelayout);
            shareContentView = (RelativeLayout) shareDialog.findViewById(R.id.content_share_view);
            shareImage = (SimpleDraweeView) shareDialog.findViewById(R.id.share_image);
            shareUsername = (TextView) shareDialog.findViewById(R.id.share_username);
            shareUpvotes = (TextView) shareDialog.findViewById(R.id.share_upvotes);
            shareText = (TextView) shareDialog.findViewById(R.id.share_text);
            shareBrand = (TextView) shareDialog.findViewById(R.id.share_brand);

            // The fonts are read from assets only once, when the dialog is first built.
            Typeface typefaceRegular = Typeface.createFromAsset(getAssets(), "fonts/avenir-next-regular.ttf");
            Typeface typefaceMedium = Typeface.createFromAsset(getAssets(), "fonts/avenirnextmedium.ttf");
            shareUsername.setTypeface(typefaceRegular);
            shareUpvotes.setTypeface(typefaceRegular);
            shareText.setTypeface(typefaceMedium);
            shareBrand.setTypeface(typefaceMedium);

        }
        shareDialog.show();
        if (postSummary == null) {
            // For a post with an image, binding is left to PostImageListener, the controller
            // listener attached in loadPostImage. A post without an image is bound immediately.
            if (post.mediumUrl != null) {
                shareImage.setVisibility(View.VISIBLE);
                loadPostImage(post);
            }
            else {
                shareImage.setVisibility(View.GONE);
                // Laid out at the shared bitmap's size, as PostImageListener does for an image.
                shareDialog.getWindow().setLayout(imageWidth, imageHeight);
                bindSharePost(post);
            }
        } else {
            // A comment card never shows the image view.
            shareImage.setVisibility(View.GONE);
            bindCommentShare(postSummary);
        }

    }

    /**
     * Fills the card's text views from the post, shows the progress bar, then starts
     * SharePostRunnable.
     */
    public void bindSharePost(Post post) {

        progressBar.setVisibility(View.VISIBLE);
        shareUsername.setText("@" + post.user.username);
        // The singular is used only when the count is exactly 1: a count of 1 gives "1 Upvote",
        // while 0 and 5 give "0 Upvotes" and "5 Upvotes".
        String votes = (post.upVoteCount == 1) ? String.valueOf(post.upVoteCount).concat(" Upvote"):  String.valueOf(post.upVoteCount).concat(" Upvotes");
        shareUpvotes.setText(votes);
        shareText.setText(post.text);

        // A plain Thread runs the runnable off the UI thread, so any view change it makes has to
        // be posted back to the UI thread.
        new Thread(new SharePostRunnable(this)).start();
    }

    private void loadPostImage(Post post) {
        // The listener receives the activity and the post and is attached to the controller, so
        // Fresco reports the image load to it.
        final PostImageListener listener = new PostImageListener(this,post);
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setControllerListener(listener);
        // Passing the existing controller lets Fresco reuse it when the share dialog is opened
        // again.
        AbstractDraweeController draweeController= builder.setImageRequest(ImageRequest.fromUri(post.mediumUrl)).setOldController(shareImage.getController()).build();
        shareImage.setController(draweeController);

    }

    /**
     * Writes the bitmap into the device's MediaStore images and returns the resulting URI, or null
     * when the image could not be stored. Each call adds a new image.
     */
    public Uri getBitmapUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return path == null ? null : Uri.parse(path);
    }

    /**
     * Same card as bindSharePost, but for a comment, and it runs ShareCommentRunnable instead of
     * SharePostRunnable.
     */
    public void bindCommentShare(PostSummary commentSummary) {
        progressBar.setVisibility(View.VISIBLE);
        shareUsername.setText("@" + commentSummary.user.username);
        String votes = (commentSummary.upVoteCount == 1) ? String.valueOf(commentSummary.upVoteCount).concat(" Upvote"):  String.valueOf(commentSummary.upVoteCount).concat(" Upvotes");
        shareUpvotes.setText(votes);
        shareText.setText(commentSummary.text);
        // An image post's share may have shrunk the reused window; the comment card is 1400 x 700.
        shareDialog.getWindow().setLayout(1400, 700);

        new Thread(new ShareCommentRunnable(this)).start();
    }

    /**
     * Handles two ways of launching: from a list with Post, User and Stream extras, or from a
     * notification with only a post id.
     */
    private void loadPostData() {
        Intent intent = getIntent();
        // Any exception in this block switches to the by-id path. For example, a missing "Post"
        // extra leaves post null, and the post.user assignment throws. A throw inside setupAdapter
        // also lands in the catch.
        try {
            post = (Post) intent.getSerializableExtra("Post");
            post.user = (User) intent.getSerializableExtra("User");
            post.stream = (Stream) intent.getSerializableExtra("Stream");
            row = intent.getIntExtra("Row", -1);
            setupAdapter();
        }
        catch (Exception e){
            //loading from notifications
            postId = intent.getStringExtra(getString(R.string.postID));
            loadPostById();
        }

    }

    /**
     * Must run only after post is set, because it reads post.id and post.user; when the activity
     * is launched from a list it runs during onCreate.
     */
    final void setupAdapter() {

        adapter = new PostDetailAdapter(post,comments, row, optionsDialogBuilder, fullScreenDialog, this);
        LayoutManager layoutManager = new LayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Requests this post's comments with the current token before the input views are
        // connected.
        loadComments();

        sendButton = (Button) findViewById(R.id.fullpost_send);
        sendButton.setOnClickListener(new CommentClickListener(this));
        // Starts disabled; CommentTextWatcher enables it once the box holds text.
        sendButton.setEnabled(false);
        sendButton.setBackgroundResource(R.drawable.sendcomment_disabled);

        commentCountView = (TextView)findViewById(R.id.fullpost_commentsize);
        commentBox = (EditText) findViewById(R.id.fullpost_commentbox);
        // commentWatcher is set by a field initializer, so it already exists when this line runs.
        commentBox.addTextChangedListener(commentWatcher);
        commentBox.setOnKeyListener(new EnterKeyListener(this));

        deleteFlagButton = (ImageButton) findViewById(R.id.post_deleteflag);
        // The author sees a trash icon and anyone else sees a flag. deleteOrFlagPost and
        // showPostMenu use the same id test.
        if (post.user.id.equals(currentUser.id)) {
            deleteFlagButton.setImageResource(R.drawable.trash);
        }
        else {
            deleteFlagButton.setImageResource(R.drawable.flag);
        }
        deleteFlagButton.setOnClickListener(new PostMenuClickListener(this));

        shareButton = (ImageButton) findViewById(R.id.post_share_button);
        shareButton.setOnClickListener(new SharePostClickListener(this));

    }



    /**
     * Logs the notification-open event, then asks PostDetailRequest for the post by postId.
     * onCreate sets the token before loadPostData, so the token is already available here.
     */
    private void loadPostById() {
        Map<String,String> map = new HashMap<>();
        map.put(getString(R.string.flurry_action), getString(R.string.flurry_notification_open));
        FlurryAgent.logEvent(getString(R.string.flurry_me), map);
        new PostDetailRequest(this, this).getPost(token, postId);
    }

    private void loadComments() {
        new CommentsRequest(this, getApplicationContext()).getComments(token, post.id);
    }


    private final TextWatcher commentWatcher = new CommentTextWatcher(this);


    /**
     * Logs the comment action and sends the box's text for this post. The text is read before the
     * box is cleared, so the request carries it.
     */
    final void submitComment() {

        Map<String,String> map = new HashMap<>();
        map.put(getString(R.string.flurry_action), getString(R.string.flurry_create));
        FlurryAgent.logEvent(getString(R.string.flurry_comment_action), map);

        SubmitCommentRequest commentRequest = new SubmitCommentRequest(this, this);
        commentRequest.writeComment(token, post.id, commentBox.getText().toString());

        // Clearing the box triggers CommentTextWatcher, which disables the send button and resets
        // the counter to "0/400".
        commentBox.setText("");
        commentBox.clearFocus();
        // Incremented locally without waiting for the request's outcome; the new count goes back
        // to the caller with the post.
        post.commentCount = post.commentCount + 1;
    }

    /**
     * Returns RESULT_OK with GONE, Row and the post, so the caller can update or drop that row.
     */
    void finishWithResult(Boolean removeFromStream) {
        Intent data = new Intent();
        data.putExtra("GONE", removeFromStream);
        data.putExtra("Row", row);
        data.putExtra("Post",post);
        setResult(Activity.RESULT_OK, data);
        finish();
        // Called after finish to replace the default exit animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    final void deleteOrFlagPost(){

        Map<String,String> map = new HashMap<>();
        if (post.user.id.equals(currentUser.id)) {
            map.put(getString(R.string.flurry_action), getString(R.string.flurry_delete));
        }
        else {
            map.put(getString(R.string.flurry_action), getString(R.string.flurry_flag));
        }

        FlurryAgent.logEvent(getString(R.string.flurry_post_action), map);
        ActionRequest postRequest = new ActionRequest(this, getApplicationContext());
        // The flag is true when the current user wrote the post, the same case that logs the
        // delete action above.
        postRequest.deleteOrFlagPost(token, this.post.id, post.user.id.equals(currentUser.id));
    }

    /**
     * Asks to confirm the delete (author) or flag (anyone else) before deleteOrFlagPost runs.
     */
    final void showPostMenu() {
        String deleteOrFlag = post.user.id.equals(currentUser.id) ? getString(R.string.postview_postdelete) : getString(R.string.postview_postflag);
        new android.support.v7.app.AlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.postview_commentcancel), null)
                .setPositiveButton(deleteOrFlag, new DeleteOrFlagPostClickListener(this))
                .create().show();
    }


    final Response.ErrorListener createErrorListener() {
        // Each call returns a new PostActivityErrorListener bound to this activity.
        return new PostActivityErrorListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finishWithResult sets the result and finishes before the key event still falls through
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the timed event started in onCreate.
        FlurryAgent.endTimedEvent(getString(R.string.flurry_post));
    }
}
