/*
 * Swallows the Enter key on the view it is attached to. Returning true for an Enter key-down marks
 * the event as consumed, so the view does not act on it. Every other key, and the key-up of Enter,
 * returns false and passes through.
 */
package com.aldenor.currents.PostView;

import android.view.KeyEvent;
import android.view.View;

class EnterKeyListener implements View.OnKeyListener
{
    final PostActivity activity;

    //-------------------------------------------------------------------------
    // Constructor
    //-------------------------------------------------------------------------

    EnterKeyListener( final PostActivity activity )
    {
        this.activity = activity;
    }

    //-------------------------------------------------------------------------
    // Public methods
    //-------------------------------------------------------------------------

    @Override
    public boolean onKey( final View view, final int keyCode, final KeyEvent event )
    {
        if ( event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER )
        {
            return true;
        }
        return false;
    }
}
