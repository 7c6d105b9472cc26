/*
 * Form-posts a Facebook sign-up: the Facebook id and access token, the profile fields, a vendor id
 * and an optional media id, with the LoginService's auth token as a Bearer header. Field values
 * are captured at construction. Only the auth token is read from the service, when the header is
 * built.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FacebookSignUpRequest extends StringRequest {

    final LoginService service;
    final String name;
    final String screenName;
    final String email;
    final String facebookUserId;
    final String facebookAccessToken;
    final String vendorId;
    final String mediaId;

    FacebookSignUpRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String newFacebookUserId, String newFacebookAccessToken, String newName, String newScreenName, String newEmail, String newVendorId, String newMediaId) {
        super(method, url, listener, errorListener);
        this.service = service;
        name = newName;
        screenName = newScreenName;
        email = newEmail;
        facebookUserId = newFacebookUserId;
        facebookAccessToken = newFacebookAccessToken;
        vendorId = newVendorId;
        mediaId = newMediaId;
    }

    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("facebookUserId", facebookUserId);
        params.put("facebookAccessToken", facebookAccessToken);
        params.put("name", name);
        params.put("screenName", screenName);
        params.put("email", email);
        // No device location is used: every Facebook sign-up sends 0.0, 0.0 and the city
        // "Vancouver".
        params.put("longitude", "0.0");
        params.put("latitude", "0.0");
        params.put("city", "Vancouver");
        params.put("vendorId", vendorId);
        // No picture: no mediaId (Volley refuses a null form value).
        if (mediaId != null) params.put("mediaId", mediaId);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // Reads service.authToken when Volley asks for headers, so a token changed after
        // construction is the one sent.
        params.put("Authorization", "Bearer " + service.authToken);

        return params;
    }
}
