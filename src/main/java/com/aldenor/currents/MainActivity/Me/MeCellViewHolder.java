/*
 * Holds the views of one row in the Me list and fills them from a User or a Post. The constructor
 * uses the view type to choose which group of views to look up: type 0 a profile header, type 1 a
 * post header, and any other type a post body. Only the bind method for that group may be called
 * later, because the other groups' fields stay null. Mention, stream and edit/share taps go to
 * separate listener classes that receive this holder. bindVotes is public so the vote listeners
 * can refresh just the vote widgets after a toggle.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;
import com.aldenor.currents.simplelinkabletext.Link;
import com.aldenor.currents.simplelinkabletext.LinkableTextView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class MeCellViewHolder extends RecyclerView.ViewHolder {

    /**
     * Profile-header views, set only by bindProfileViews.
     */
    private SimpleDraweeView profileImage;
    private SimpleDraweeView profileBackgroundImage;
    private TextView nameText;
    private TextView usernameText;
    private TextView upvotesText;
    private TextView currentsText;
    private TextView bioText;
    private FloatingActionButton editProfileButton;
    private FloatingActionButton shareProfileButton;


    /**
     * Post-body views, set only by bindPostViews.
     */
    private LinkableTextView postText;
    public TextView upvoteCountText;
    public ImageButton upVoteButton;
    public ImageButton downVoteButton;
    private TextView commentsCountText;
    public SimpleDraweeView postImage;
    private ImageView locationIcon;
    private ImageView stickyIcon;
    private SimpleDraweeView profilePicImage;


    /**
     * Post-header views, set only by bindHeaderViews.
     */
    private TextView streamText;
    private TextView nickNameText;
    private TextView postTimeText;


    /**
     * For example, viewType 1 looks up the stream, nickname, time and picture views, while 2 or
     * any other value besides 0 and 1 falls to the post-body lookup.
     */
    MeCellViewHolder(View itemView, int viewType) {
        super(itemView);


        switch (viewType)
        {
            case 0:
                bindProfileViews(itemView);
                break;
            case 1:
                bindHeaderViews(itemView);
                    break;
            default:
                bindPostViews(itemView);
        }
    }

    private void bindProfileViews(View itemView)
    {
        profileImage = (SimpleDraweeView) itemView.findViewById(R.id.profile_image);
        profileBackgroundImage = (SimpleDraweeView) itemView.findViewById(R.id.profile_background);
        nameText = (TextView) itemView.findViewById(R.id.profile_name);
        usernameText = (TextView) itemView.findViewById(R.id.profile_username);
        upvotesText = (TextView) itemView.findViewById(R.id.profile_upvotes);
        currentsText = (TextView) itemView.findViewById(R.id.profile_currents);
        bioText = (TextView) itemView.findViewById(R.id.profile_bio);
        editProfileButton = (FloatingActionButton) itemView.findViewById(R.id.me_editprofile);
        shareProfileButton = (FloatingActionButton) itemView.findViewById(R.id.me_shareprofile);
    }

    /**
     * Same binding as MeNotificationProfileViewHolder.bindProfile, but it uses
     * CellBlurPostprocessor and this class's own click listeners.
     */
    public void bindProfile(User user, Context context, boolean self)
    {
        Uri profilePic = Uri.parse(user.mediumPic);
        profileImage.setImageURI(profilePic);

        CellBlurPostprocessor postprocessor = new CellBlurPostprocessor(this, context);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(profilePic)
                        .setPostprocessor(postprocessor)
                        .build();

        // Passing the background's old controller lets Fresco reuse it when this holder is bound
        // again, rather than starting from nothing.
        PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(profileBackgroundImage.getController())
                        .build();

        profileBackgroundImage.setController(controller);

        nameText.setText(user.name);
        usernameText.setText("@" + user.username);

        upvotesText.setText(user.totalUpVotes + " Currentsy");

        // Only exactly 1 is singular: 1 gives "1 Post", while 0 and 7 give "0 Posts" and "7
        // Posts".
        switch (user.totalPosts)
        {
            case 1:
                currentsText.setText(user.totalPosts + " Post");
                break;
            default:
                currentsText.setText(user.totalPosts + " Posts");
        }

        bioText.setText(user.bio);

        // Only the user's own profile wires the edit and share buttons; any other profile hides
        // both.
        if(self)
        {
            editProfileButton.setOnClickListener(new CellEditProfileClickListener(this, context));
            shareProfileButton.setOnClickListener(new CellShareProfileClickListener(this, context));
        }

        else
        {
            editProfileButton.setVisibility(View.GONE);
            shareProfileButton.setVisibility(View.GONE);
        }
    }

    private void bindPostViews(View itemView) {

        postText = (LinkableTextView) itemView.findViewById(R.id.postCell_text);
        upvoteCountText = (TextView) itemView.findViewById(R.id.postCell_upVoteCount);
        upVoteButton = (ImageButton) itemView.findViewById(R.id.commentCell_upVoteButton);
        downVoteButton = (ImageButton) itemView.findViewById(R.id.postCell_downVoteButton);
        commentsCountText = (TextView) itemView.findViewById(R.id.postCell_commentsCount);
        postImage = (SimpleDraweeView) itemView.findViewById(R.id.postCell_image);
        locationIcon = (ImageView) itemView.findViewById(R.id.postcell_locationindicator);
        stickyIcon = (ImageView) itemView.findViewById(R.id.postcell_sticky);
    }

    public void bindPost(Post post, Context context, View.OnClickListener postImageClickListener) {

        // Each @ followed by word characters, such as @abc_1 in the post text, becomes a bold,
        // non-underlined link in the secondary color, and a tap on it goes to
        // MentionClickListener.
        Link mentionLink = new Link(Pattern.compile("(@\\w+)"))
                .setUnderlined(false)
                .setColor(context.getResources().getColor(R.color.ColorSecondary))
                .setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new MentionClickListener(this, context));

        List<Link> links = new ArrayList<Link>();
        links.add(mentionLink);

        postText.setLinkableText(post.text)
                .addLinks(links)
                .build();


        // Made visible first because a recycled holder may still be hidden from an earlier post
        // that had no comments.
        commentsCountText.setVisibility(View.VISIBLE);

        // 0 comments hides the count, 1 shows "1 Comment", and 4 shows "4 Comments".
        switch(post.commentCount)
        {
            case 0:
                commentsCountText.setVisibility(View.GONE);
                break;
            case 1:
                commentsCountText.setText(post.commentCount + " Comment");
                break;
            default:
                commentsCountText.setText(post.commentCount + " Comments");
        }

        // The image click listener is attached only when there is an image URL; with no URL the
        // image view is hidden instead.
        if(post.mediumUrl != null)
        {
            postImage.setVisibility(View.VISIBLE);
            Uri postImageUri = Uri.parse(post.mediumUrl);
            postImage.setImageURI(postImageUri);
            postImage.setOnClickListener(postImageClickListener);
        }

        else
        {
            postImage.setVisibility(View.GONE);
        }

        bindVotes(post, context);

        // Each indicator is set in both directions, so a recycled row never keeps the previous
        // post's icons.
        if(post.hasLocation) locationIcon.setVisibility(View.VISIBLE);
        else locationIcon.setVisibility(View.GONE);

        if(post.isSticky) stickyIcon.setVisibility(View.VISIBLE);
        else stickyIcon.setVisibility(View.GONE);
    }

    private void bindHeaderViews(View itemView) {

        streamText = (TextView) itemView.findViewById(R.id.postHeader_stream);
        nickNameText = (TextView) itemView.findViewById(R.id.postHeader_nickName);
        postTimeText = (TextView) itemView.findViewById(R.id.postHeader_postTime);
        profilePicImage = (SimpleDraweeView) itemView.findViewById(R.id.postHeader_profilePic);
    }

    public void bindHeader(Post post, Context context) {

        streamText.setText(post.stream.name);

        // A new StreamClickListener is attached on every bind, so a tap refers to the post now
        // shown.
        streamText.setOnClickListener(new StreamClickListener(this, context, post));

        nickNameText.setText("@" + post.user.username);
        postTimeText.setText(post.getRelativeTime());

        // A null thumbnail clears the picture with a null URI, so a recycled header does not keep
        // the previous author's image.
        if(post.user.thumbnailPic != null)
        {
            Uri profilePic = Uri.parse(post.user.thumbnailPic);
            profilePicImage.setImageURI(profilePic);
        }
        else
        {
            profilePicImage.setImageURI((Uri) null);
        }
    }

    /**
     * Sets both vote icons and the count's color and text from the post's vote flags. The vote
     * click listeners call it again right after toggling a vote.
     */
    public void bindVotes(Post post, Context context)
    {
        if(post.isUpvote)
        {
            upVoteButton.setImageResource(R.drawable.upvote_selected);
            upvoteCountText.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
        }

        else
        {
            upVoteButton.setImageResource(R.drawable.upvote_unselected);
        }

        // Runs after the upvote branch, so if both flags were true this color would replace the
        // one set above.
        if(post.isDownvote)
        {
            downVoteButton.setImageResource(R.drawable.downvote_selected);
            upvoteCountText.setTextColor(context.getResources().getColor(R.color.ColorDownvote));
        }

        else
        {
            downVoteButton.setImageResource(R.drawable.downvote_unselected);
        }

        // With neither vote, the count goes back to dark gray, undoing a color left from an
        // earlier bind.
        if(!(post.isDownvote) && !(post.isUpvote)) upvoteCountText.setTextColor(context.getResources().getColor(R.color.ColorDarkGray));


        // Non-negative counts get a plus sign: 3 shows "+3", 0 shows "+0", and -2 shows "-2".
        if(post.upVoteCount >= 0) upvoteCountText.setText("+" + post.upVoteCount);
        else upvoteCountText.setText(String.valueOf(post.upVoteCount));
    }
}
