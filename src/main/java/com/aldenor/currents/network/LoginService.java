/*
 * Runs the login and sign-up flows. Each public call stores the progress bar, marks whether it is
 * a sign-up, and sends one request through the shared Volley queue. The response listeners then
 * call back into addDeviceToken, subscribeToCity and subscribeToStream. The city step uses
 * createCityListener and createCityErrorListener, and both outcomes end in home navigation. Errors
 * come back through showError, which hides the stored bar and shows a toast.
 */
package com.aldenor.currents.network;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

/**
 * Login and sign-up, by e-mail or Facebook. After the token arrives it registers the device
 * token, finds the user's city and subscribes to its stream, then opens AddCurrents (after a
 * sign-up) or MainActivity. The context may be the application's, so the screens it opens start
 * in a new task.
 */
public class LoginService {

    Context context;
    /**
     * The bar from the latest call. A second call before the first finishes replaces it, and
     * showError hides only that one.
     */
    ProgressBar progressBar;
    RequestQueue requestQueue;
    String apiUrl;
    /**
     * The client (app) token that authorises the login and sign-up requests.
     */
    String authToken;
    AppPreferences sessionStore;
    /**
     * Set by the sign-ups: a new user goes on to AddCurrents rather than MainActivity.
     */
    boolean signingUp;

    public LoginService(Context context) {
        this.context = context;
        // Uses the app-wide queue, so these requests share its dispatcher threads.
        requestQueue = VolleyApplication.getRequestQueue(context.getApplicationContext());
        apiUrl = context.getString(R.string.api_maincall);
        authToken = context.getString(R.string.client_token);
        sessionStore = new AppPreferences(context);
    }

    public void loginUser(String userOrEmail, String password, ProgressBar bar) {
        progressBar = bar;
        send(new LoginRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_user_login), new StringLoginResponseListener(this), new HideProgressErrorListener(this, bar), userOrEmail, password));
    }

    /**
     * An unknown Facebook account (error 1005) goes on to CreateFacebookUser.
     */
    public void loginWithFacebook(String email, String name, String fbId, String fbAccessToken, ProgressBar bar) {
        progressBar = bar;
        // Each value is percent-encoded, so characters such as '&' or '+' in the e-mail or token
        // cannot split the query.
        String url = apiUrl + context.getString(R.string.api_user_facebooklogin) + "?email=" + Uri.encode(email) + "&facebookUserId=" + Uri.encode(fbId) + "&facebookAccessToken=" + Uri.encode(fbAccessToken);
        // A GET with a null body. The error listener gets the name and Facebook data so a 1005
        // reply can go on to CreateFacebookUser.
        send(new FacebookUserRequest(this, Request.Method.GET, url, null, new LoginResponseListener(this), new FacebookUserErrorListener(this, bar, name, email, fbId, fbAccessToken), email, fbId, fbAccessToken));
    }

    public void registerFacebookUser(String username, String email, String fbId, String fbAccessToken, String name, String mediaId, ProgressBar bar, String deviceId) {
        progressBar = bar;
        // Set before sending, so the success listener finds it when the reply comes back.
        signingUp = true;
        send(new FacebookSignUpRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_user_facebooksignup), new StringLoginResponseListener(this), new HideProgressErrorListener(this, bar), fbId, fbAccessToken, name, username, email, deviceId, mediaId));
    }

    public void createUser(String username, String password, String email, String name, String gcmId, ProgressBar bar) {
        progressBar = bar;
        signingUp = true;
        send(new SignUpRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_user_signup), new StringLoginResponseListener(this), new HideProgressErrorListener(this, bar), name, username, password, email, gcmId));
    }

    /**
     * The sign-up with the uploaded profile photo: mediaId is the uploaded media's id.
     */
    public void createUserWithMedia(String username, String password, String mediaId, String email, String name, String gcmId, ProgressBar bar) {
        progressBar = bar;
        signingUp = true;
        send(new SignUpWithMediaRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_user_signup), new StringLoginResponseListener(this), new HideProgressErrorListener(this, bar), name, username, password, email, mediaId, gcmId));
    }

    void showError(String message) {
        // Needs a login or sign-up call to have set progressBar first.
        progressBar.setVisibility(View.GONE);
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Registers this device's GCM id for pushes to the user with the given token.
     */
    void addDeviceToken(String token) {
        String deviceId = ((VolleyApplication) context.getApplicationContext()).getRegistrationId();
        // The success listener ignores the reply, and a failure is only reported, so the login
        // flow does not wait on this request.
        send(new PlatformTokenRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_user_devicetoken), new NoOpResponseListener(this), new ReportErrorListener(this), deviceId, token));
    }

    /**
     * Finds the user's city from the device location and subscribes to its stream.
     */
    void subscribeToCity(String token) {
        new GeocodeCityTask(this, token).execute();
    }

    /**
     * The city subscription's listener carries the city and token that its reply handling needs.
     */
    Response.Listener createCityListener(String token, String city) {
        return new SubscribeResponseListener(this, city, token);
    }

    Response.ErrorListener createCityErrorListener() {
        return new HomeNavigationErrorListener(this);
    }

    void subscribeToStream(String token, String streamId) {
        // Both the success listener and the error listener navigate home, so a failed subscription
        // still finishes the login.
        send(new IdAuthStringRequest(this, Request.Method.POST, apiUrl + context.getString(R.string.api_stream_subscribe), new HomeNavigationResponseListener(this), new HomeNavigationErrorListener(this), streamId, token));
    }

    private void send(Request request) {
        // Turned off so that every login and sign-up reaches the server instead of reusing a
        // cached reply.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
