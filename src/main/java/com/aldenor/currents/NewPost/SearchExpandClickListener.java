/*
 * Expands the stream SearchView when clicked, as if the user had opened the search field.
 */
package com.aldenor.currents.NewPost;

import android.view.View;

class SearchExpandClickListener implements View.OnClickListener {
    final StreamSelection selection;

    SearchExpandClickListener(StreamSelection selection) {
        this.selection = selection;
    }

    @Override
    public void onClick(View v) {
        selection.searchView.onActionViewExpanded();
    }
}
