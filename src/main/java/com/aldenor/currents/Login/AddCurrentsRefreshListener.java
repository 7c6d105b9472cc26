package com.aldenor.currents.Login;

import android.support.v4.widget.bl;

class AddCurrentsRefreshListener implements bl {
    final AddCurrents addCurrents;

    AddCurrentsRefreshListener(AddCurrents addCurrents) {
        this.addCurrents = addCurrents;
    }

    /**
     * Reloads the currents in AddCurrents each time it is called.
     */
    public void a() {
        addCurrents.fetchCurrents();
    }
}
