/*
 * Form-posts the same email and password sign-up fields plus a media id: name, screen name,
 * password, email, mediaId and vendor id. The LoginService's Bearer token is read when headers are
 * built.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SignUpWithMediaRequest extends StringRequest {

    final LoginService service;
    final String name;
    final String screenName;
    final String password;
    final String email;
    final String mediaId;
    final String vendorId;

    SignUpWithMediaRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String newName, String newScreenName, String newPassword, String newEmail, String newMediaId, String newVendorId) {
        super(method, url, listener, errorListener);
        this.service = service;
        name = newName;
        screenName = newScreenName;
        password = newPassword;
        email = newEmail;
        mediaId = newMediaId;
        vendorId = newVendorId;
    }

    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("screenName", screenName);
        params.put("password", password);
        params.put("email", email);
        // Unlike SignUpRequest, this map carries mediaId.
        params.put("mediaId", mediaId);
        // Location is fixed instead of read from the device: 0.0, 0.0 and "Vancouver".
        params.put("longitude", "0.0");
        params.put("latitude", "0.0");
        params.put("city", "Vancouver");
        params.put("vendorId", vendorId);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // authToken comes from the service when Volley requests headers, so the latest value is
        // used.
        params.put("Authorization", "Bearer " + service.authToken);

        return params;
    }
}
