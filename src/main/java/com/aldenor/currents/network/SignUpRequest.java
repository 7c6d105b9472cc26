/*
 * Form-posts an email and password sign-up with a name, screen name and vendor id, authorized with
 * the LoginService's Bearer token. Field values are fixed at construction. The auth token is read
 * from the service when headers are built.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class SignUpRequest extends StringRequest {

    final LoginService service;
    final String name;
    final String screenName;
    final String password;
    final String email;
    final String vendorId;

    SignUpRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String newName, String newScreenName, String newPassword, String newEmail, String newVendorId) {
        super(method, url, listener, errorListener);
        this.service = service;
        name = newName;
        screenName = newScreenName;
        password = newPassword;
        email = newEmail;
        vendorId = newVendorId;
    }

    /**
     * Volley encodes this map into the request body for POST and PUT.
     */
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("name", name);
        params.put("screenName", screenName);
        params.put("password", password);
        params.put("email", email);
        // No device location is used: every sign-up sends coordinates 0.0, 0.0 and the city
        // "Vancouver".
        params.put("longitude", "0.0");
        params.put("latitude", "0.0");
        params.put("city", "Vancouver");
        params.put("vendorId", vendorId);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // Read from the service at send time, not at construction.
        params.put("Authorization", "Bearer " + service.authToken);

        return params;
    }
}
