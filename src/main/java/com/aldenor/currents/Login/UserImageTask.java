/*
 * Gives PhotoUploader a listener that stores the returned media id on CreateUser and resumes a
 * submit that was waiting.
 */
package com.aldenor.currents.Login;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PhotoUploader;

/**
 * Uploads the cropped profile picture for the sign-up.
 */
class UserImageTask extends PhotoUploader {
    final CreateUser createUser;

    UserImageTask(CreateUser createUser, Context context) {
        super(context);
        this.createUser = createUser;
    }

    @Override
    public Response.Listener<String> createSuccessListener() {
        return new UserImageListener(this);
    }
}
