/*
 * Form POST whose body is the caller's parameter map and whose header carries a Bearer token from
 * the owning PostSender.
 */
package com.aldenor.currents.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class PostRequest extends StringRequest {

    final PostSender owner; final HashMap params;

    PostRequest(PostSender sender, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, HashMap requestParams) {
        super(method, url, listener, errorListener);
        owner = sender;
        params = requestParams;
    }

    public Map<String, String> getParams() {
        // Returns the same map object given at construction, so changes made to it before Volley
        // builds the body change what is sent.
        return params;
    }

    public Map<String, String> getHeaders() {

        Map<String, String>  headerParams = new HashMap<String, String>();
        headerParams.put("Authorization", "Bearer " + owner.authToken);

        return headerParams;
    }

}
