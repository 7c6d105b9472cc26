/*
 * Gives PhotoUploader a success listener that stores the returned media id on the
 * CreateFacebookUser screen.
 */
package com.aldenor.currents.Login;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PhotoUploader;

/**
 * Uploads the Facebook profile picture for the Facebook sign-up.
 */
class FacebookImageUploadTask extends PhotoUploader {
    /**
     * The screen whose upload flag and media id the listener updates.
     */
    final CreateFacebookUser activity;

    FacebookImageUploadTask(CreateFacebookUser activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public Response.Listener<String> createSuccessListener() {
        return new FacebookImageUploadListener(this);
    }
}
