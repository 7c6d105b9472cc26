// Stand-in for the Facebook SDK's AccessToken. The host has no Facebook account: none is signed in
// until a test calls signIn, which stands in for a person signed in to Facebook on the device.
package com.facebook;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class AccessToken {
    private static AccessToken current;
    private final String token;
    private final String userId;
    final String name;
    final String email;
    private final Set<String> permissions;
    /** What was posted to this account's feed (GraphRequest.newPostRequest to me/feed). */
    public final List<JSONObject> feed = new ArrayList<>();

    private AccessToken(String token, String userId, String name, String email, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.name = name;
        this.email = email;
        this.permissions = permissions;
    }

    /** The test's sign-in: the account (a null e-mail is one not shared) becomes the current one. */
    public static AccessToken signIn(String token, String userId, String name, String email, String... permissions) {
        current = new AccessToken(token, userId, name, email, new HashSet<>(Arrays.asList(permissions)));
        return current;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    /** The granted permissions; a login adds the ones it asked for. */
    public Set<String> getPermissions() {
        return permissions;
    }
}
