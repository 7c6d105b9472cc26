/*
 * Fills a public profile's post list from a JSON array response and skips flagged posts. If the
 * first element carries an error object, the message is only logged.
 */
package com.aldenor.currents.MainActivity.Me;

import android.util.Log;

import com.android.volley.Response;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;

import org.json.JSONArray;
import org.json.JSONException;

class ProfilePostsResponseListener implements Response.Listener<JSONArray> {
    final PublicProfileRequest request;

    ProfilePostsResponseListener(PublicProfileRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(JSONArray response) {
        parsePosts(response);
    }

    public void parsePosts(JSONArray getPostsJSONResponse) {
        //Error responses
        try {
            // An empty array, or a first element without a complete error object, throws here and
            // falls through to the post branch.
            Integer errorID = getPostsJSONResponse.getJSONObject(0).getJSONObject("error").getInt("code");
            String errorMessage = getPostsJSONResponse.getJSONObject(0).getJSONObject("error").getString("message");
            Log.v("Error", errorMessage);

        } catch (JSONException e) {
            //posts response
            try {

                // The list is cleared before parsing, so a malformed item partway through leaves
                // only the posts read so far and skips the adapter refresh.
                request.profile.posts.clear();

                for (Integer i=0; i<getPostsJSONResponse.length(); i++){
                    // Posts whose states.isFlagged is true are left out.
                    if(!getPostsJSONResponse.getJSONObject(i).getJSONObject("states").getBoolean("isFlagged")){
                        Post post = new Post(getPostsJSONResponse.getJSONObject(i));
                        request.profile.posts.add(post);
                    }
                }

                request.profile.adapter.notifyDataSetChanged();
            } catch (JSONException error){
                Crashlytics.logException(error);
            }

        }
    }
}
