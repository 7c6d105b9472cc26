/*
 * Handles the user-account calls: fetch the current user or another user, check whether a password
 * exists, update fields, and deactivate. Every request puts the caller's token in a bearer header,
 * appends its endpoint path to the base URL read at construction, and skips Volley's cache. The
 * update helpers each build a map of fields and pass it to updateUser, which POSTs it as a form
 * body. getUser sends its map as query parameters on a GET. All replies go to the subclass's
 * string and error listeners.
 */
package com.aldenor.currents.network;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.aldenor.currents.VolleyApplication;
import com.aldenor.currents.R;

import java.util.HashMap;

public abstract class UserApi {

    String baseUrl;
    Context context;

    RequestQueue requestQueue;

    /**
     * Each instance uses the app's shared Volley queue. The base URL is read once.
     */
    public UserApi(Context context) {
        requestQueue = VolleyApplication.getRequestQueue(context);
        this.context = context;
        baseUrl = this.context.getString(R.string.api_maincall);
    }

    public void getCurrentUser(String authToken) {
        String apiRequest = baseUrl + context.getString(R.string.api_user_getcurrentuser);
        // GET with only the bearer header, so the server finds the user from the token.
        StringRequest request = new UserGetCurrentRequest(this, Request.Method.GET, apiRequest, createStringListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void deactivateUser(String authToken) {
        String apiRequest = baseUrl + context.getString(R.string.api_user_deactivate);
        // POST with no form fields; the token alone names the account.
        StringRequest request = new UserDeactivateRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * The map is passed on without a copy, so changes the caller makes before Volley sends the
     * request end up in the body.
     */
    public void updateUser(String authToken, HashMap<String, String> params) {
        String apiRequest = baseUrl + context.getString(R.string.api_user_update);
        StringRequest request = new UserUpdateRequest(this, Request.Method.POST, apiRequest, createStringListener(), createErrorListener(), params, authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void updateProfile(String authToken, String description, String displayName) {
        // Both keys are always sent, even when a value is null or unchanged.
        HashMap<String, String> params = new HashMap<>();
        params.put("description", description);
        params.put("name", displayName);
        updateUser(authToken, params);
    }

    /**
     * Same as updateProfile plus a "mediaId" key, giving three form fields in one request.
     */
    public void updateProfileWithMedia(String authToken, String description, String displayName, String mediaId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("description", description);
        params.put("name", displayName);
        params.put("mediaId", mediaId);
        updateUser(authToken, params);
    }

    /**
     * Sends only the "password" key through the same update endpoint.
     */
    public void updatePassword(String authToken, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("password", password);
        updateUser(authToken, params);
    }

    public void getUserByScreenName(String authToken, String screenName) {
        // A one-entry map; getUser turns it into a query such as ?screenName=alice.
        HashMap<String, String> params = new HashMap<>();
        params.put("screenName", screenName);
        getUser(authToken, params);
    }

    public void getUser(String authToken, HashMap<String, String> params) {
        String apiRequest = baseUrl + context.getString(R.string.api_user_get);
        // UserGetRequest appends the map to the URL as query parameters, because a GET carries no
        // form body.
        StringRequest request = new UserGetRequest(this, Request.Method.GET, apiRequest, createStringListener(), createErrorListener(), params, authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void hasPassword(String authToken) {
        String apiRequest = baseUrl + context.getString(R.string.api_user_haspassword);
        // GET with only the bearer header, like getCurrentUser.
        StringRequest request = new UserHasPasswordRequest(this, Request.Method.GET, apiRequest, createStringListener(), createErrorListener(), authToken);
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * Called once per request, so each request has its own listener.
     */
    public abstract Response.Listener<String> createStringListener();

    public abstract Response.ErrorListener createErrorListener();
}
