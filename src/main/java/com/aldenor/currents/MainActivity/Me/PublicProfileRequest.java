/*
 * Posts loader for a public profile. Its results go to a ProfilePostsResponseListener, which
 * writes them into the profile's posts list and refreshes its adapter.
 */
package com.aldenor.currents.MainActivity.Me;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.PostsLoader;

import org.json.JSONArray;

class PublicProfileRequest extends PostsLoader {
    final PublicProfile profile;

    PublicProfileRequest(PublicProfile profile, Context context) {
        super(context);
        this.profile = profile;
    }

    @Override
    public Response.Listener<JSONArray> createResponseListener() {
        return new ProfilePostsResponseListener(this);
    }
}
