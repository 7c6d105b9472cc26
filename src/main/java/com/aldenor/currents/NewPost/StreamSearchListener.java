/*
 * Filters the subscribed streams as the user types. Each change rebuilds displayedStreams with the
 * streams whose names contain the query. It then installs a new StreamAdapter, keeping the launch
 * intent so share data can still be passed on.
 */
package com.aldenor.currents.NewPost;

import android.content.Intent;
import android.widget.SearchView;

import com.aldenor.currents.DataTypes.StreamSectionList;

class StreamSearchListener implements SearchView.OnQueryTextListener {
    final StreamSelection selection;
    final Intent intent;

    StreamSearchListener(StreamSelection selection, Intent intent) {
        this.selection = selection;
        this.intent = intent;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    /**
     * Names and the query are lowercased, so "mus" and "Mus" both match "Music".
     */
    @Override
    public boolean onQueryTextChange(String s) {
        selection.displayedStreams = new StreamSectionList();

        // An empty query matches every name, since every string contains "", so clearing the
        // search shows all subscribed streams again.
        for (int i = 0; i < selection.subscribedStreams.getTotalStreamCount(); i++) {
            if (selection.subscribedStreams.getStream(i).name.toLowerCase().contains(s.toLowerCase())) {
                selection.displayedStreams.addStream(selection.subscribedStreams.getStream(i));
            }
        }

        // A new adapter is built on every keystroke instead of updating the old one.
        selection.adapter = new StreamAdapter(selection.displayedStreams, selection.subscribedStreams, selection, selection.stream, intent);
        selection.streamList.setAdapter(selection.adapter);

        return false;
    }
}
