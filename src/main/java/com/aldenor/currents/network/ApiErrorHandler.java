/*
 * Wraps a Volley failure: building the handler logs a warning and sends the error to Crashlytics,
 * so callers only need to create one. The same body parsing in getError also serves getErrorCode
 * for callers that branch on the API code.
 */
package com.aldenor.currents.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reports a failed request when it is built, and reads the API's error body
 * {"error":{"code":N,"message":"..."}} (or that object as the first element of an array).
 */
public class ApiErrorHandler {

    final VolleyError error;
    final Context context;

    public ApiErrorHandler(VolleyError error, Context context) {
        this.error = error;
        this.context = context;
        String message;
        try {
            // Without an error body, the JSONException makes the log fall back to Volley's own
            // message.
            message = getError().getString("message");
        } catch (JSONException e) {
            // String.valueOf gives "null" when Volley has no message, so Log.w never gets a null.
            message = String.valueOf(error.getMessage());
        }
        Log.w("ApiError", message);
        // Every failure is reported, with or without an error body.
        Crashlytics.logException(error);
    }

    /**
     * Throws when the reply carries no error body, e.g. when the server could not be reached.
     */
    public int getErrorCode() throws JSONException {
        return getError().getInt("code");
    }

    private JSONObject getError() throws JSONException {
        // A failure with no server reply, such as a timeout, has no networkResponse.
        if (error.networkResponse == null || error.networkResponse.data == null) {
            throw new JSONException("No error body");
        }
        // Bytes are read with the platform charset, which is UTF-8 on Android. Text that is not
        // JSON throws, and a bare string or number is rejected below.
        Object body = new JSONTokener(new String(error.networkResponse.data)).nextValue();
        if (body instanceof JSONArray) {
            // An empty array throws JSONException here.
            body = ((JSONArray) body).getJSONObject(0);
        }
        if (!(body instanceof JSONObject)) {
            throw new JSONException("No error body");
        }
        // Throws when the object has no "error" key.
        return ((JSONObject) body).getJSONObject("error");
    }
}
