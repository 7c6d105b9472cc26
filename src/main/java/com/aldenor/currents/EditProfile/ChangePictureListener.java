/*
 * Handles the reply to a profile save that carries an uploaded picture. A reply with an error
 * object is only logged. Any other well-formed reply becomes the new stored user and closes the
 * edit screen.
 */
package com.aldenor.currents.EditProfile;

import android.util.Log;

import com.android.volley.Response;
import com.aldenor.currents.DataTypes.User;

import org.json.JSONException;
import org.json.JSONObject;

class ChangePictureListener implements Response.Listener
{
    final ChangePictureRequest request;

    ChangePictureListener(ChangePictureRequest request)
    {
        this.request = request;
    }

    @Override
    public void onResponse(Object response)
    {
        parseResponse((String) response);
    }
    public void parseResponse(String response)
    {
        try
        {
            JSONObject json = new JSONObject(response);

            try
            {
                // Reading the error code is the success test: a missing "error" or integer "code"
                // raises JSONException, which leads to the success branch.
                int error = Integer.valueOf(json.getJSONObject("error").getInt("code"));
                Log.v("Error", json.getJSONObject("error").getString("message"));
            }
            catch (JSONException e)
            {
                User user = new User(json);
                request.profile.userStore.saveUser(user);
                request.profile.finish();
            }
        }
        catch (Exception e)
        {
            // Malformed JSON and failures while building or saving the user end here and are only
            // logged.
            com.crashlytics.android.Crashlytics.logException(e);
        }
    }
}
