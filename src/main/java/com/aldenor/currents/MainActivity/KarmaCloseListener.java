/*
 * A click listener that finishes the Karma activity it was built with, closing that screen.
 */
package com.aldenor.currents.MainActivity;

import android.view.View;

class KarmaCloseListener implements View.OnClickListener {

    final Karma karma;

    KarmaCloseListener(Karma karma){
        this.karma = karma;
    }

    @Override
    public void onClick(View v){
        karma.finish();
    }

}
