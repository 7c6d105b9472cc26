package com.aldenor.currents.EditProfile;

import android.view.KeyEvent;
import android.view.View;

class NameKeyListener implements View.OnKeyListener
{
    final EditProfile profile;

    NameKeyListener(EditProfile profile)
    {
        this.profile = profile;
    }

    /**
     * Consumes the Enter key-down so Enter never reaches the name field. Everything else,
     * including back, returns false and goes on to the activity.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // If the event is a key-down event on the "enter" button
        if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            return true;
        }
        // User is using hardware keyboard with the back button.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) { }

        return false;
    }
}
