package com.aldenor.currents.Login;

import android.view.View;
import android.view.animation.Animation;

class RecoverAnimationListener implements Animation.AnimationListener {
    final Login login;

    RecoverAnimationListener(Login login) {
        this.login = login;
    }

    /**
     * passwordField is disabled as well as hidden at the end of the fade, so it takes no input in
     * recovery mode.
     */
    public void onAnimationEnd(Animation animation) {
        this.login.passwordField.setEnabled(false);
        this.login.passwordField.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        this.login.forgotText.setVisibility(View.GONE);
        this.login.emailField.setHint("Email");
    }
}
