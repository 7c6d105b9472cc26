package com.aldenor.currents.Login;

import android.view.View;
import android.view.animation.Animation;

import com.aldenor.currents.R;

class ShowFieldsAnimationListener implements Animation.AnimationListener {
    final Login login;

    ShowFieldsAnimationListener(Login login) {
        this.login = login;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * The views are restored at fade start, so passwordField is visible and enabled for the whole
     * fade-in.
     */
    public void onAnimationStart(Animation animation) {
        this.login.forgotText.setVisibility(View.VISIBLE);
        this.login.forgotText.setText(R.string.change_to_forgot);
        this.login.passwordField.setEnabled(true);
        this.login.passwordField.setVisibility(View.VISIBLE);
        this.login.emailField.setHint("Username or Email");
    }
}
