/*
 * Handles the upload reply for a cropped picture. It records the returned id, marks the upload
 * done and, when save was already tapped, sends the media update. A reply with an error object is
 * only logged and leaves imageUploaded false.
 */
package com.aldenor.currents.EditProfile;

import android.util.Log;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageListener implements Response.Listener
{
    final UploadImageRequest request;

    UploadImageListener(UploadImageRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponse(Object response)
    {
        parseResponse((String) response);
    }

    public void parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);

            try {
                int error = Integer.valueOf(json.getJSONObject("error").getInt("code"));
                Log.v("Error", json.getJSONObject("error").getString("message"));
            }
            catch (JSONException e) {
                request.profile.uploadedImageId = json.getString("id");
                request.profile.imageUploaded = true;

                // Covers a save tapped before the upload finished, when SaveClickListener sent
                // nothing.
                if(request.profile.saveRequested)
                    request.profile.saveProfile();
            }
        }
        catch (Exception e){com.crashlytics.android.Crashlytics.logException(e);}
    }
}
