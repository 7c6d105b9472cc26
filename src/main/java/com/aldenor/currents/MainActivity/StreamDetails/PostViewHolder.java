/*
 * Holds and fills the views of one row in the stream list. The constructor looks up only the views
 * its view type has: type 2 gets the stream card plus a post header, type 1 a post header, and any
 * other type a post body. bindStream, bindHeader and bindPost then fill those views from a Stream
 * or Post and attach click listeners; bindPost ends by calling bindVotes. Each bind method needs
 * the views of its own view type to have been looked up, and because holders are reused it resets
 * every visibility it controls.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenor.currents.AddressLookupTask;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.simplelinkabletext.Link;
import com.aldenor.currents.simplelinkabletext.LinkableTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Each view field stays null unless the constructor's view type looked it up;
     * SubscribeClickListener rewrites subscribeView's label after a toggle.
     */
    TextView streamNameView, locationView, subscribeView, detailsView;
    public TextView upVoteCountView;
    private TextView streamView;
    private TextView nickNameView;
    private TextView postTimeView;
    private ImageView sectionImageView;

    private LinkableTextView postTextView;
    public ImageButton upVoteButton;
    public ImageButton downVoteButton;
    private TextView commentsCountView;
    public SimpleDraweeView mediumImage;
    private SimpleDraweeView profilePicView;
    private ImageView locationIndicator;
    private ImageView stickyIndicator;

    /**
     * The lookups assume itemView was inflated from the layout for this viewType, since
     * findViewById gives null for ids the layout lacks.
     */
    PostViewHolder(View itemView, int viewType) {
        super(itemView);
        switch (viewType) {
            // No break here: type 2 falls through, so it also looks up the post header views of
            // type 1.
            case 2:
                bindStreamViews(itemView);
            case 1:
                bindHeaderViews(itemView);
                break;
            // Any type other than 1 or 2, including 0, is treated as a post body.
            default:
                bindPostViews(itemView);
                break;
        }
    }

    private void bindStreamViews(View itemView) {
        streamNameView = (TextView) itemView.findViewById(R.id.streamdetails_name);
        locationView = (TextView) itemView.findViewById(R.id.streamdetails_location);
        subscribeView = (TextView) itemView.findViewById(R.id.streamdetails_subscribe);
        detailsView = (TextView) itemView.findViewById(R.id.streamdetails_details);
        sectionImageView = (ImageView) itemView.findViewById(R.id.section_image);
    }

    /**
     * Needs view type 2. Fills the stream card's name, description, subscription label and section
     * icon from the application's icon lookup.
     */
    public void bindStream(Stream stream, Context context) {
        streamNameView.setText(stream.name);
        detailsView.setText(stream.description);
        subscribeView.setText(stream.getSubscriptionLabel(context));
        sectionImageView.setImageResource(((VolleyApplication) context.getApplicationContext()).getSectionIcon(stream.section));
        // A new listener on each bind ties the button to the stream now bound to this reused
        // holder.
        subscribeView.setOnClickListener(new SubscribeClickListener(this, context, stream));
        locationView.setVisibility(View.VISIBLE);
        // A stored location is shown directly; without one, locationView is handed to an
        // AddressLookupTask with the stream's latitude and longitude.
        if (stream.location != null) {
            locationView.setText(stream.location);
        } else {
            new AddressLookupTask(context.getApplicationContext(), stream,
                    locationView, stream.latitude, stream.longitude, 1)
                    .execute();
        }
    }

    private void bindPostViews(View itemView) {
        postTextView = (LinkableTextView) itemView.findViewById(R.id.postCell_text);
        upVoteCountView = (TextView) itemView.findViewById(R.id.postCell_upVoteCount);
        upVoteButton = (ImageButton) itemView.findViewById(R.id.commentCell_upVoteButton);
        downVoteButton = (ImageButton) itemView.findViewById(R.id.postCell_downVoteButton);
        commentsCountView = (TextView) itemView.findViewById(R.id.postCell_commentsCount);
        mediumImage = (SimpleDraweeView) itemView.findViewById(R.id.postCell_image);
        locationIndicator = (ImageView) itemView.findViewById(R.id.postcell_locationindicator);
        stickyIndicator = (ImageView) itemView.findViewById(R.id.postcell_sticky);
    }

    /**
     * Needs the post body view type. The caller supplies the listener for the image so it decides
     * what a tap on the picture does.
     */
    public void bindPost(final Post post, final Context context, View.OnClickListener mediumImageClickListener) {

        // (@\w+) marks an @ followed by word characters, such as "@river_9" in "hi @river_9!", as
        // a bold, non-underlined link in the secondary color whose tap goes to
        // MentionClickListener.
        Link mentionLink = new Link(Pattern.compile("(@\\w+)"))
                .setUnderlined(false)
                .setColor(context.getResources().getColor(R.color.ColorSecondary))
                .setTextStyle(Link.TextStyle.BOLD)
                .setClickListener(new MentionClickListener(this, context));
        List<Link> links = new ArrayList<>();
        links.add(mentionLink);
        postTextView.setLinkableText(post.text)
                .addLinks(links)
                .build();

        // Reset to visible first, because a reused holder may have been hidden by an earlier post
        // with no comments.
        commentsCountView.setVisibility(View.VISIBLE);
        // A count of 0 hides the view, 1 shows "1 Comment", and any other value such as 5 shows "5
        // Comments".
        switch (post.commentCount) {
            case 0:
                commentsCountView.setVisibility(View.GONE);
                break;
            case 1:
                commentsCountView.setText(post.commentCount + " Comment");
                break;
            default:
                commentsCountView.setText(post.commentCount + " Comments");
                break;
        }

        // The image and its click listener are set only when a medium URL exists; otherwise the
        // view is hidden so a reused row shows no earlier post's picture.
        if (post.mediumUrl != null) {
            mediumImage.setVisibility(View.VISIBLE);
            Uri fullUri = Uri.parse(post.mediumUrl);
            mediumImage.setImageURI(fullUri);
            mediumImage.setOnClickListener(mediumImageClickListener);
        } else {
            mediumImage.setVisibility(View.GONE);
        }
        // bindVotes also sets the score text and color, so a reused row never keeps an earlier
        // post's vote state.
        bindVotes(post, context);

        // Both indicators are set in each branch for the same reuse reason.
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


    private void bindHeaderViews(View itemView) {
        streamView = (TextView) itemView.findViewById(R.id.postHeader_stream);
        nickNameView = (TextView) itemView.findViewById(R.id.postHeader_nickName);
        postTimeView = (TextView) itemView.findViewById(R.id.postHeader_postTime);
        profilePicView = (SimpleDraweeView) itemView.findViewById(R.id.postHeader_profilePic);

    }

    public void bindHeader(Post post, Context context) {
        streamView.setText(post.stream.name);
        nickNameView.setText("@" + post.user.username);
        postTimeView.setText(post.getRelativeTime());
        if (post.user.thumbnailPic != null) {
            Uri profilePic = Uri.parse(post.user.thumbnailPic);
            profilePicView.setImageURI(profilePic);
        } else {
            // A reused header shows no earlier poster's picture.
            profilePicView.setImageURI((Uri) null);
        }
        // One listener object serves both the name and the picture, so either tap opens the same
        // poster's profile.
        ProfileClickListener profileClickListener = new ProfileClickListener(this, context, post);
        nickNameView.setOnClickListener(profileClickListener);
        profilePicView.setOnClickListener(profileClickListener);
    }

    /**
     * Picks each button's icon from the post's vote flags and colors the score: secondary when
     * upvoted, the downvote color when downvoted, dark gray when neither. If both flags are set,
     * the downvote color wins because it is applied second.
     */
    public void bindVotes(Post post, Context context) {
        if (post.isUpvote) {
            upVoteButton.setImageResource(R.drawable.upvote_selected);
            upVoteCountView.setTextColor(context.getResources().getColor(R.color.ColorSecondary));
        } else {
            upVoteButton.setImageResource(R.drawable.upvote_unselected);
        }
        if (post.isDownvote) {
            downVoteButton.setImageResource(R.drawable.downvote_selected);
            upVoteCountView.setTextColor(context.getResources().getColor(R.color.ColorDownvote));
        } else {
            downVoteButton.setImageResource(R.drawable.downvote_unselected);
        }
        // With neither flag set the color goes back to dark gray, undoing a color left by a
        // previously bound post.
        if ((!post.isDownvote) && (!post.isUpvote)) {
            upVoteCountView.setTextColor(context.getResources().getColor(R.color.ColorDarkGray));
        }
        // Zero and positive counts get a plus sign, so 0 shows "+0" and 3 shows "+3"; negatives
        // already carry a minus, so -2 shows "-2".
        if (post.upVoteCount >= 0) {
            upVoteCountView.setText("+" + post.upVoteCount);
        } else {
            upVoteCountView.setText(String.valueOf(post.upVoteCount));
        }
    }

}
