/*
 * Holds the views of one row in the notifications list and fills them from a User or a
 * Notifications object. View type 0 looks up the profile views, and any other type looks up the
 * notification text and icon. The bind method used must match the view type, since the other
 * group's fields stay null. bindProfile fills the header and wires edit and share only for the
 * user's own profile; bindNotification and bindNotificationIcon fill a notification row.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Notifications;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.melnykov.fab.FloatingActionButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeNotificationProfileViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView profileImage;
    private SimpleDraweeView backgroundImage;
    /**
     * The only public view field, so code outside this class can reach the notification icon
     * directly.
     */
    public CircleImageView notificationImage;
    private TextView nameText;
    private TextView usernameText;
    private TextView upvotesText;
    private TextView currentsText;
    private TextView bioText;
    private TextView notificationText;
    private FloatingActionButton editProfileButton;
    private FloatingActionButton shareProfileButton;


    /**
     * For example, viewType 0 gives a profile header, while 1, 2 or any other value gives a
     * notification row.
     */
    MeNotificationProfileViewHolder(View itemView, int viewType) {
        super(itemView);


        switch (viewType)
        {
            case 0:
                bindProfileViews(itemView);
                break;
            default:
                bindNotificationViews(itemView);
        }
    }

    private void bindProfileViews(View itemView)
    {
        profileImage = (SimpleDraweeView) itemView.findViewById(R.id.profile_image);
        backgroundImage = (SimpleDraweeView) itemView.findViewById(R.id.profile_background);
        nameText = (TextView) itemView.findViewById(R.id.profile_name);
        usernameText = (TextView) itemView.findViewById(R.id.profile_username);
        upvotesText = (TextView) itemView.findViewById(R.id.profile_upvotes);
        currentsText = (TextView) itemView.findViewById(R.id.profile_currents);
        bioText = (TextView) itemView.findViewById(R.id.profile_bio);
        editProfileButton = (FloatingActionButton) itemView.findViewById(R.id.me_editprofile);
        shareProfileButton = (FloatingActionButton) itemView.findViewById(R.id.me_shareprofile);
    }

    /**
     * The same medium picture is used twice: directly for the avatar, and through
     * BlurPostprocessor for the blurred background.
     */
    public void bindProfile(User user, Context context, boolean self)
    {
        Uri profilePic = Uri.parse(user.mediumPic);
        profileImage.setImageURI(profilePic);

        BlurPostprocessor postprocessor = new BlurPostprocessor(this, context);
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(profilePic)
                        .setPostprocessor(postprocessor)
                        .build();

        // Reusing the background's old controller lets Fresco replace the image in place when this
        // holder is bound again.
        PipelineDraweeController controller =
                (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(backgroundImage.getController())
                        .build();

        backgroundImage.setController(controller);

        nameText.setText(user.name);
        usernameText.setText("@" + user.username);

        upvotesText.setText(user.totalUpVotes + " Currentsy");

        // 1 gives "1 Post"; every other count, including 0, takes the plural.
        switch (user.totalPosts)
        {
            case 1:
                currentsText.setText(user.totalPosts + " Post");
                break;
            default:
                currentsText.setText(user.totalPosts + " Posts");
        }

        bioText.setText(user.bio);

        // Only the user's own profile attaches EditProfileClickListener and
        // ShareProfileClickListener; another user's profile hides both buttons.
        if(self)
        {
            editProfileButton.setOnClickListener(new EditProfileClickListener(this, context));
            shareProfileButton.setOnClickListener(new ShareProfileClickListener(this, context));
        }

        else
        {
            editProfileButton.setVisibility(View.GONE);
            shareProfileButton.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the notification text and round icon; the constructor calls it for every view type
     * other than 0.
     */
    public void bindNotificationViews(View itemView) {

        notificationImage = (CircleImageView) itemView.findViewById(R.id.notificationcell_image);
        notificationText = (TextView) itemView.findViewById(R.id.notificationcell_text);
    }

    /**
     * Sets the text and the icon resource returned by the Notifications object.
     */
    public void bindNotification(Notifications notification, Context context) {

        notificationText.setText(notification.text);
        notificationImage.setImageResource(notification.getIcon());
    }

    /**
     * Updates only the icon and leaves the text as it was bound.
     */
    public void bindNotificationIcon(Notifications notification) {

        notificationImage.setImageResource(notification.getIcon());
    }




}
