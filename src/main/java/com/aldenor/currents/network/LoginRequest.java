/*
 * A StringRequest for the login call that sends the user name and password as form fields. It
 * sends the client token from LoginService as a bearer header.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * Login with a user name or e-mail and a password, authorised by the LoginService authToken.
 */
class LoginRequest extends StringRequest {

    final LoginService service;
    final String username;
    final String password;

    /**
     * The raw Listener type lets LoginService pass its string listeners without generics.
     */
    LoginRequest(LoginService service, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String newUsername, String newPassword) {
        super(method, url, listener, errorListener);
        this.service = service;
        username = newUsername;
        password = newPassword;
    }

    /**
     * StringRequest encodes these as the form body of the POST.
     */
    protected Map<String, String> getParams() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("username", username);
        params.put("password", password);

        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  params = new HashMap<String, String>();
        // authToken is read from the service each time the headers are built. This map replaces
        // all default headers.
        params.put("Authorization", "Bearer " + service.authToken);

        return params;
    }
}
