// Stand-in for the Facebook SDK's LoginManager. The host has no Facebook login screen: a login
// answers at once, as that screen does, through the activity's onActivityResult with request code
// 64206: RESULT_OK when an account is signed in (AccessToken.signIn), which grants the asked
// permissions, else RESULT_CANCELED. The CallbackManager then reports onSuccess or onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {
    private static final int REQUEST_CODE = 64206;
    private static final LoginManager instance = new LoginManager();
    private Set<String> asked = new HashSet<>();

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager manager, final FacebookCallback<LoginResult> callback) {
        manager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (resultCode == Activity.RESULT_OK && token != null) {
                token.getPermissions().addAll(asked);
                callback.onSuccess(new LoginResult(token, new HashSet<>(asked)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    private void logIn(final Activity activity, Collection<String> permissions) {
        asked = new HashSet<>(permissions);
        new Handler(Looper.getMainLooper()).post(() -> {
            int result = AccessToken.getCurrentAccessToken() != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            try {
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, REQUEST_CODE, result, null);
            } catch (ReflectiveOperationException e) {
                throw new FacebookException(e.getCause() != null ? e.getCause() : e);
            }
        });
    }
}
