// Stand-in for the Facebook SDK's GraphRequest, for the calls the app makes: "me" answers with the
// asked fields of the signed-in account (AccessToken.signIn); a post to me/feed is kept in that
// account's feed if its token holds publish_actions. Answers come on the main thread.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    private final AccessToken token;
    private final String path;
    private final JSONObject body;
    private final GraphJSONObjectCallback meCallback;
    private final Callback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken token, String path, JSONObject body, GraphJSONObjectCallback meCallback, Callback callback) {
        this.token = token;
        this.path = path;
        this.body = body;
        this.meCallback = meCallback;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "me", null, callback, null);
    }

    public static GraphRequest newPostRequest(AccessToken token, String graphPath, JSONObject object, Callback callback) {
        return new GraphRequest(token, graphPath, object, null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(this::execute);
    }

    private void execute() {
        // Only the current token counts as valid here, while the real Graph API accepts any token
        // that has not expired or been revoked.
        boolean valid = token != null && token == AccessToken.getCurrentAccessToken();
        try {
            if (meCallback != null) {
                JSONObject me = null;
                if (valid) {
                    me = new JSONObject();
                    for (String field : parameters.getString("fields", "id,name").split(",")) {
                        field = field.trim();
                        me.putOpt(field, "id".equals(field) ? token.getUserId() : "name".equals(field) ? token.name : "email".equals(field) ? token.email : null);
                    }
                }
                meCallback.onCompleted(me, new GraphResponse(me, valid ? null : "Invalid OAuth access token"));
                return;
            }
            GraphResponse response;
            if (valid && "me/feed".equals(path) && token.getPermissions().contains("publish_actions")) {
                token.feed.add(body);
                response = new GraphResponse(new JSONObject().put("id", token.getUserId() + "_" + token.feed.size()), null);
            } else {
                // Any path but me/feed fails here, where the real SDK would post to that path.
                response = new GraphResponse(null, "(#200) The user hasn't authorized the application to perform this action");
            }
            if (callback != null) {
                callback.onCompleted(response);
            }
        } catch (JSONException e) {
            throw new FacebookException(e);
        }
    }
}
