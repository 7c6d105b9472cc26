/*
 * Holds and fills the views of one row on the post detail screen. A row is one of three kinds
 * chosen by viewType: a header with name, nickname, time and picture (0), the post body with text,
 * image, counts, votes and markers (1), or a comment with text and votes (any other value). The
 * constructor looks up only the views of its own kind and leaves the rest null. Callers must
 * therefore pair each bind method with the matching kind: the header binds with 0, bindPost and
 * bindPostVotes with 1, and bindCommentText and bindCommentVotes with the rest.
 */
package com.aldenor.currents.PostView;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.R;
import com.aldenor.currents.simplelinkabletext.Link;
import com.aldenor.currents.simplelinkabletext.LinkableTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PostViewHolder extends RecyclerView.ViewHolder
{
    /**
     * These fields are public; the rest are private and change only through the bind methods
     * below.
     */
    public TextView commentUpVoteCount;
    public ImageButton commentUpVoteButton;
    public ImageButton commentDownVoteButton;
    public ImageButton postUpVoteButton;
    public ImageButton postDownVoteButton;

    private TextView postName;
    private TextView postNickName;
    private TextView postTime;
    private SimpleDraweeView postProfilePic;
    private LinkableTextView commentText;
    private LinkableTextView postText;
    private TextView postUpVoteCount;
    private TextView postCommentsCount;
    private SimpleDraweeView postImage;
    private ImageView postLocationIndicator;
    private ImageView postStickyIndicator;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    public PostViewHolder( final View itemView, final int viewType )
    {
        super(itemView);
        // Any viewType other than 0 or 1, for example 2 or -1, builds a comment row.
        switch ( viewType )
        {
            case 0:
                initPostHeaderViews(itemView);
                break;
            case 1:
                initPostViews(itemView);
                break;
            default:
                initCommentViews(itemView);
                break;
        }
    }

    //-------------------------------------------------------------------------
    // Methods
    //-------------------------------------------------------------------------

    /**
     * Post cell views, used when the viewType is 1.
     */
    private void initPostViews( final View view )
    {
        this.postText = (LinkableTextView) view.findViewById(R.id.postCell_text);
        this.postUpVoteCount = (TextView) view.findViewById(R.id.postCell_upVoteCount);
        this.postUpVoteButton = (ImageButton) view.findViewById(R.id.commentCell_upVoteButton);
        this.postDownVoteButton = (ImageButton) view.findViewById(R.id.postCell_downVoteButton);
        this.postCommentsCount = (TextView) view.findViewById(R.id.postCell_commentsCount);
        this.postImage = (SimpleDraweeView) view.findViewById(R.id.postCell_image);
        this.postLocationIndicator = (ImageView) view.findViewById(R.id.postcell_locationindicator);
        this.postStickyIndicator = (ImageView) view.findViewById(R.id.postcell_sticky);
    }

    /**
     * Binds the body of a viewType 1 row, using the given listener for taps on the post image.
     */
    public void bindPost( final Post post, final Context context,
                          final View.OnClickListener postImageClickListener )
    {
        // Matches "@" followed by one or more word characters. In "thanks @sam_1!", only "@sam_1"
        // becomes a bold link in the secondary color, and a tap on it goes to PostMentionListener.
        final Link mtLink = new Link(Pattern.compile("(@\\w+)"))
                .setUnderlined(false)
                .setColor(context.getResources().getColor(R.color.ColorSecondary))
                .setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new PostMentionListener(this, context));

        final List<Link> linkList = new ArrayList<>();
        linkList.add(mtLink);

        this.postText.setLinkableText(post.text).addLinks(linkList).build();

        /**
         * Populates the comments count information of the post.
         */
        this.postCommentsCount.setVisibility(View.VISIBLE);
        // The count is made visible first because only case 0 hides it; without that, a reused row
        // hidden for a post with no comments would stay hidden. For example, 1 gives "1 Comment",
        // 7 gives "7 Comments", and any value other than 0 or 1 takes the plural.
        switch ( post.commentCount )
        {
            case 0:
                this.postCommentsCount.setVisibility(View.GONE);
                break;
            case 1:
                this.postCommentsCount.setText(post.commentCount + " Comment");
                break;
            default:
                this.postCommentsCount.setText(post.commentCount + " Comments");
                break;
        }

        // Without a medium image URL the image is hidden. The click listener is attached only when
        // an image is shown.
        if ( post.mediumUrl != null )
        {
            this.postImage.setVisibility(View.VISIBLE);
            final Uri imageURI = Uri.parse(post.mediumUrl);
            this.postImage.setImageURI(imageURI);
            this.postImage.setOnClickListener(postImageClickListener);
        }
        else
        {
            this.postImage.setVisibility(View.GONE);
        }

        // Vote icons and the count come from bindPostVotes, which relies on the post views of
        // viewType 1.
        bindPostVotes(post, context);

        // Location and sticky markers each get an explicit visibility in both branches, so no
        // marker carries over from another post.
        if ( post.hasLocation )
        {
            this.postLocationIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            this.postLocationIndicator.setVisibility(View.GONE);
        }

        if ( post.isSticky )
        {
            this.postStickyIndicator.setVisibility(View.VISIBLE);
        }
        else
        {
            this.postStickyIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Header cell views, used when the viewType is 0.
     */
    private void initPostHeaderViews( final View view )
    {
        this.postName = (TextView) view.findViewById(R.id.postHeader_name);
        this.postNickName = (TextView) view.findViewById(R.id.postHeader_nickName);
        this.postTime = (TextView) view.findViewById(R.id.postHeader_postTime);
        this.postProfilePic = (SimpleDraweeView) view.findViewById(R.id.postHeader_profilePic);
    }

    /**
     * Binds a viewType 0 row for a comment rather than a post.
     */
    public void bindCommentHeader( final PostSummary comment, final Context context )
    {
        // Any exception while binding, such as a comment with no user, is reported to Crashlytics
        // and leaves the row partly bound; bindPostHeader has no such guard.
        try
        {
            // Comment headers hide the full name and show only "@username".
            this.postName.setVisibility(View.GONE);
            this.postNickName.setText("@" + comment.user.username);
            this.postTime.setText(comment.getRelativeTime());
            // When thumbnailPic is null, the picture is cleared, so a recycled row does not keep
            // the previous user's.
            if ( comment.user.thumbnailPic != null )
            {
                final Uri imageURI = Uri.parse(comment.user.thumbnailPic);
                this.postProfilePic.setImageURI(imageURI);
            }
            else
            {
                this.postProfilePic.setImageURI((Uri) null);
            }

            /**
             * OnClickListeners
             */
            final CommentProfileClickListener profileClickListener = new CommentProfileClickListener(this, context, comment);
            // One listener serves both the nickname and the picture, since
            // CommentProfileClickListener ignores which view was clicked.
            this.postNickName.setOnClickListener(profileClickListener);
            this.postProfilePic.setOnClickListener(profileClickListener);
        }
        catch ( final Exception e )
        {
            Crashlytics.logException(e);
        }

    }

    public void bindPostHeader( final Post post, final Context context )
    {
        // The name is set visible because bindCommentHeader hides it on the same kind of row.
        this.postName.setVisibility(View.VISIBLE);
        this.postName.setText(post.user.name);
        this.postNickName.setText("@" + post.user.username);
        this.postTime.setText(post.getRelativeTime());
        if ( post.user.thumbnailPic != null )
        {
            final Uri imageURI = Uri.parse(post.user.thumbnailPic);
            this.postProfilePic.setImageURI(imageURI);
        }
        else
        {
            this.postProfilePic.setImageURI((Uri) null);
        }

        /**
         * OnClickListeners
         */
        final PostProfileClickListener profileClickListener = new PostProfileClickListener(this, context, post);
        // Name, nickname and picture all open the author's profile through one
        // PostProfileClickListener, which also logs the tap.
        this.postName.setOnClickListener(profileClickListener);
        this.postNickName.setOnClickListener(profileClickListener);
        this.postProfilePic.setOnClickListener(profileClickListener);
    }

    /**
     * Comment cell is created at any other viewType number.
     */
    private void initCommentViews( final View view )
    {
        this.commentText = (LinkableTextView) view.findViewById(R.id.commentCell_text);
        this.commentUpVoteCount = (TextView) view.findViewById(R.id.commentCell_upVoteCount);
        this.commentUpVoteButton = (ImageButton) view.findViewById(R.id.commentCell_upVoteButton);
        this.commentDownVoteButton = (ImageButton) view.findViewById(R.id.commentCell_downVoteButton);
    }

    public void bindCommentText( final PostSummary comment, final Context context )
    {
        // Same mention pattern as in bindPost, but taps go to CommentMentionListener.
        final Link mtLink = new Link(Pattern.compile("(@\\w+)"))
                .setUnderlined(false)
                .setColor(context.getResources().getColor(R.color.ColorSecondary))
                .setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new CommentMentionListener(this, context));

        final List<Link> linkList = new ArrayList<>();
        linkList.add(mtLink);

        this.commentText.setLinkableText(comment.text).addLinks(linkList).build();
        // Vote state is bound after the text, using the comment views of a viewType other than 0
        // or 1.
        bindCommentVotes(comment, context);
    }

    //-------------------------------------------------------------------------
    // Helper Comment methods
    //-------------------------------------------------------------------------

    /**
     * Helper for displaying if a user has voted on a behalf of a post.
     */
    public void bindPostVotes( final Post post, final Context context )
    {
        // The two selected checks run in order. If both flags are true, both icons show selected
        // and the count takes the downvote color, because that color is set last.
        if ( post.isUpvote )
        {
            this.postUpVoteButton.setImageResource(R.drawable.upvote_selected);
            this.postUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
        }
        else
        {
            this.postUpVoteButton.setImageResource(R.drawable.upvote_unselected);
        }

        if ( post.isDownvote )
        {
            this.postDownVoteButton.setImageResource(R.drawable.downvote_selected);
            this.postUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDownvote));
        }
        else
        {
            this.postDownVoteButton.setImageResource(R.drawable.downvote_unselected);
        }

        // Every combination of flags sets the count's color, so no color carries over from an
        // earlier binding.
        if ( !post.isDownvote && !post.isUpvote )
        {
            this.postUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDarkGray));
        }

        // Zero and positive counts gain a "+", so 0 shows "+0" and 12 shows "+12". A negative
        // count such as -3 already carries its minus sign from String.valueOf and shows "-3".
        if ( post.upVoteCount >= 0 )
        {
            this.postUpVoteCount.setText("+" + post.upVoteCount);
        }
        else
        {
            this.postUpVoteCount.setText(String.valueOf(post.upVoteCount));
        }
    }

    /**
     * Helper for displaying if a user has voted on a behalf of a comment.
     */
    public void bindCommentVotes( final PostSummary comment, final Context context )
    {
        // Mirrors bindPostVotes on the comment views with the same order, so the downvote color
        // wins when both flags are set.
        if ( comment.isUpvote )
        {
            this.commentUpVoteButton.setImageResource(R.drawable.upvote_selected);
            this.commentUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
        }
        else
        {
            this.commentUpVoteButton.setImageResource(R.drawable.upvote_unselected);
        }

        if ( comment.isDownvote )
        {
            this.commentDownVoteButton.setImageResource(R.drawable.downvote_selected);
            this.commentUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDownvote));
        }
        else
        {
            this.commentDownVoteButton.setImageResource(R.drawable.downvote_unselected);
        }

        if ( !comment.isDownvote && !comment.isUpvote )
        {
            this.commentUpVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDarkGray));
        }

        // Same sign rule as for posts: 4 shows "+4" and -2 shows "-2".
        if ( comment.upVoteCount >= 0 )
        {
            this.commentUpVoteCount.setText("+" + comment.upVoteCount);
        }
        else
        {
            this.commentUpVoteCount.setText(String.valueOf(comment.upVoteCount));
        }
    }
}
