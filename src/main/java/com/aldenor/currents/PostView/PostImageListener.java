/*
 * Sizes the share card from the post image once the image has loaded. It fits the image's aspect
 * ratio into a 720-pixel long side, with a 380-pixel floor on one side. It stores the result in
 * the activity's imageWidth and imageHeight, resizes the share dialog window to match, and then
 * binds the post into the share view.
 */
package com.aldenor.currents.PostView;

import android.graphics.drawable.Animatable;

import com.aldenor.currents.DataTypes.Post;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class PostImageListener extends BaseControllerListener
{
    final PostActivity activity;
    final Post post;

    PostImageListener( final PostActivity activity, final Post post )
    {
        this.activity = activity;
        this.post = post;
    }

    @Override
    public void onFinalImageSet( final String id, final Object imageInfo, final Animatable animatable )
    {
        onImageSet(id, (ImageInfo) imageInfo, animatable);
    }

    public void onImageSet( final String id, final ImageInfo imageInfo, final Animatable animatable )
    {
        // With a null imageInfo nothing is resized or bound, and a failed load does the same.
        if ( imageInfo != null )
        {
            imageInfo.getQualityInfo();
            // A landscape image keeps width 720 and scales the height, rounding up: 1280 x 720
            // gives 720 x 405. A portrait image mirrors this, so 720 x 1280 gives 405 x 720, and a
            // square gives 720 x 720.
            if ( imageInfo.getWidth() > imageInfo.getHeight() )
            {
                activity.imageWidth = 720;
                activity.imageHeight = (int) Math.ceil(activity.imageWidth * (double) imageInfo.getHeight() / imageInfo.getWidth());
            }
            else if ( imageInfo.getWidth() == imageInfo.getHeight() )
            {
                activity.imageHeight = 720;
                activity.imageWidth = 720;
            }
            else
            {
                activity.imageHeight = 720;
                activity.imageWidth = (int) Math.ceil(activity.imageHeight * (double) imageInfo.getWidth() / imageInfo.getHeight());
            }

            // Only one side is raised, and width is checked first. For example, 3000 x 1000 yields
            // 720 x 240, and the height is then raised to 380.
            if ( activity.imageWidth < 380 )
            {
                activity.imageWidth = 380;
            }
            else if ( activity.imageHeight < 380 )
            {
                activity.imageHeight = 380;
            }

            activity.shareDialog.getWindow().setLayout(activity.imageWidth, activity.imageHeight);
            activity.bindSharePost(post);
        }
    }

    @Override
    public void onFailure( final String id, final Throwable throwable )
    {
    }
}
