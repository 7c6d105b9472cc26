package com.aldenor.currents.Login;

import android.view.View;

/**
 * Click handler for the create button that submits the CreateUser sign-up form.
 */
class CreateUserClickListener implements View.OnClickListener {
    final CreateUser createUser;

    CreateUserClickListener(CreateUser createUser) {
        this.createUser = createUser;
    }

    public void onClick(View v) {
        this.createUser.submitForm();
    }
}
