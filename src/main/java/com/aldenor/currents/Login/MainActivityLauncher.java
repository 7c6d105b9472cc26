package com.aldenor.currents.Login;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.MainActivity.MainActivity;

/**
 * Click handler on the AddCurrents screen that leaves the sign-up flow for the main screen.
 */
class MainActivityLauncher implements View.OnClickListener {
    final AddCurrents addCurrents;

    MainActivityLauncher(AddCurrents addCurrents) {
        this.addCurrents = addCurrents;
    }

    /**
     * Done: opens the main screen as a fresh task, so Back cannot return here.
     */
    public void onClick(View v) {
        Intent mainScreen = new Intent(this.addCurrents, MainActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are set.
        mainScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        this.addCurrents.startActivity(mainScreen);
    }
}
