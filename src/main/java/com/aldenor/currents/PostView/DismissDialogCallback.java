package com.aldenor.currents.PostView;

import android.view.View;

/**
 * Dismisses the adapter's dialog on every call, ignoring the view and coordinates.
 */
class DismissDialogCallback implements b.a.b.a.j {

    final PostDetailAdapter adapter;

    DismissDialogCallback(PostDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(View view, float x, float y) {
        adapter.dialog.dismiss();
    }
}
