package com.aldenor.currents.MainActivity.StreamDetails;

import android.view.View;

/**
 * Dismisses the full-screen dialog when its callback fires. It is registered through photoAttacher
 * in the StreamAdapter constructor.
 */
class DialogTapListener implements b.a.b.a.j {

    final StreamAdapter adapter;

    DialogTapListener(StreamAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float v, float v1) {
        adapter.dialog.dismiss();
    }
}
