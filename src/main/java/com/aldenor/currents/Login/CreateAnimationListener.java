/*
 * Animation callback for the create-mode fade-in. When the fade starts, it hides the forgot link
 * and sets the email hint to plain Email.
 */
package com.aldenor.currents.Login;

import android.view.View;
import android.view.animation.Animation;

class CreateAnimationListener implements Animation.AnimationListener {
    final Login login;

    CreateAnimationListener(Login login) {
        this.login = login;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        login.forgotText.setVisibility(View.GONE);
        login.emailField.setHint("Email");
    }
}
