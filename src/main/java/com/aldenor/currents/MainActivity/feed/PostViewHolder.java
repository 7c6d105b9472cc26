/*
 * Holds one row of the feed list, built either as a post header (view type 1: stream name,
 * nickname, time, picture) or as a post body (any other type: text, votes, comment count, image,
 * indicators). Only the views for its own type are looked up; the rest stay null. So bindHeader
 * needs a header holder, and bindPost and bindVotes need a body holder. bindPost turns @mentions
 * into bold links that request profiles, and bindVotes colours the score by the user's vote.
 */
package com.aldenor.currents.MainActivity.feed;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.R;
import com.aldenor.currents.simplelinkabletext.Link;
import com.aldenor.currents.simplelinkabletext.LinkableTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PostViewHolder extends RecyclerView.ViewHolder
{
    //Header
    private TextView streamName;
    private TextView nickName;
    private TextView postTime;
    private SimpleDraweeView profilePic;

    //Post
    private LinkableTextView text;
    public TextView upVoteCount;
    public ImageButton upVoteButton;
    public ImageButton downVoteButton;
    private TextView commentsCount;
    public SimpleDraweeView image;
    private ImageView locationIndicator;
    private ImageView stickyIndicator;

    /**
     * viewType 1 builds a header; any other value, 0 included, builds a post body.
     */
    PostViewHolder(View itemView, int viewType)
    {
        super(itemView);

        switch (viewType)
        {
            case 1:
                initHeaderViews(itemView);
                break;
            default:
                initPostViews(itemView);
                break;
        }
    }

    private void initPostViews(View itemView)
    {
        text = (LinkableTextView) itemView.findViewById(R.id.postCell_text);
        upVoteCount = (TextView) itemView.findViewById(R.id.postCell_upVoteCount);
        upVoteButton = (ImageButton) itemView.findViewById(R.id.commentCell_upVoteButton);
        downVoteButton = (ImageButton) itemView.findViewById(R.id.postCell_downVoteButton);
        commentsCount = (TextView) itemView.findViewById(R.id.postCell_commentsCount);
        image = (SimpleDraweeView) itemView.findViewById(R.id.postCell_image);
        locationIndicator = (ImageView) itemView.findViewById(R.id.postcell_locationindicator);
        stickyIndicator = (ImageView) itemView.findViewById(R.id.postcell_sticky);
    }

    /**
     * The listener is the caller's handler for image clicks.
     */
    public void bindPost(final Post post, final Context context, final View.OnClickListener listener)
    {
        /* Process user mentions into links */

        //Set the link style
        Link link =
            new Link(Pattern.compile("(@\\w+)"))
                .setUnderlined(false)
                .setColor(context.getResources().getColor(R.color.ColorSecondary))
                .setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new MentionClickListener(this, context));

        //Create a list of links (just one link in this case)
        List<Link> links = new ArrayList<>();
        links.add(link);

        // Every match of (@\w+) is styled bold in ColorSecondary, e.g. "@sam_1" in "hi @sam_1!",
        // and a click on it goes to MentionClickListener.
        text.setLinkableText(post.text).addLinks(links).build();

        // The count is made visible again first, because a recycled holder may still have it
        // hidden from a post with zero comments.
        commentsCount.setVisibility(View.VISIBLE);


        // 0 hides the count, 1 gives "1 Comment" and 5 gives "5 Comments"; a negative count also
        // falls into the plural case.
        switch(post.commentCount)
        {
            case 0:
                commentsCount.setVisibility(View.GONE);
                break;
            case 1:
                commentsCount.setText(post.commentCount + " Comment");
                break;
            default:
                commentsCount.setText(post.commentCount + " Comments");
                break;
        }

        // A null mediumUrl hides the image. Otherwise the Fresco view loads the URI and image
        // clicks go to the caller's listener.
        if (post.mediumUrl != null) {
            image.setVisibility(View.VISIBLE);
            Uri uri = Uri.parse(post.mediumUrl);
            image.setImageURI(uri);
            image.setOnClickListener(listener);
        } else {
            image.setVisibility(View.GONE);
        }

        bindVotes(post, context);

        // Both indicators are set on both branches, so a reused holder never keeps the previous
        // post's state.
        if (post.hasLocation) {
            locationIndicator.setVisibility(View.VISIBLE);
        } else {
            locationIndicator.setVisibility(View.GONE);
        }

        if (post.isSticky) {
            stickyIndicator.setVisibility(View.VISIBLE);
        } else {
            stickyIndicator.setVisibility(View.GONE);
        }
    }

    private void initHeaderViews(View itemView) {
        streamName = (TextView) itemView.findViewById(R.id.postHeader_stream);
        nickName = (TextView) itemView.findViewById(R.id.postHeader_nickName);
        postTime = (TextView) itemView.findViewById(R.id.postHeader_postTime);
        profilePic = (SimpleDraweeView) itemView.findViewById(R.id.postHeader_profilePic);
    }

    /**
     * Fills a header holder. The stream name opens the stream, the nickname gets an @ prefix, and
     * the nickname and picture share one profile listener.
     */
    public void bindHeader(final Post post, final Context context)
    {
        streamName.setText(post.stream.name);
        streamName.setOnClickListener(new OpenStreamListener(this, context, post));
        nickName.setText("@" + post.user.username);
        postTime.setText(post.getRelativeTime());

        // Without a thumbnailPic the picture is cleared, so a reused header shows no earlier
        // poster's picture.
        if(post.user.thumbnailPic != null)
        {
            Uri uri = Uri.parse(post.user.thumbnailPic);
            profilePic.setImageURI(uri);
        }
        else
        {
            profilePic.setImageURI((Uri) null);
        }
        final OpenProfileListener profileListener = new OpenProfileListener(this, context, post);
        nickName.setOnClickListener(profileListener);
        profilePic.setOnClickListener(profileListener);
    }


    /**
     * Chooses the icons and score colour from the user's vote: an upvote uses ColorSecondary, a
     * downvote ColorDownvote, and neither uses ColorDarkGray. If both flags are true, the downvote
     * colour wins because it is set last.
     */
    public void bindVotes(final Post post, final Context context)
    {
        if (post.isUpvote) {
            upVoteButton.setImageResource(R.drawable.upvote_selected);
            upVoteCount.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
        } else {
            upVoteButton.setImageResource(R.drawable.upvote_unselected);
        }

        if (post.isDownvote) {
            downVoteButton.setImageResource(R.drawable.downvote_selected);
            upVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDownvote));
        } else {
            downVoteButton.setImageResource(R.drawable.downvote_unselected);
        }

        if (post.isDownvote == false && post.isUpvote == false) {
            upVoteCount.setTextColor(context.getResources().getColor(R.color.ColorDarkGray));
        }

        // Scores of zero or more get a plus sign, so 0 shows "+0" and 3 shows "+3"; -2 shows "-2"
        // through String.valueOf.
        if (post.upVoteCount >= 0) {
            upVoteCount.setText("+" + post.upVoteCount);
        } else {
            upVoteCount.setText(String.valueOf(post.upVoteCount));
        }
    }

}
