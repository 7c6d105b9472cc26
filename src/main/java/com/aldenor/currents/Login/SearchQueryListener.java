/*
 * Filters the AddCurrents stream list as the search text changes. On every change it builds a new
 * selection and a new adapter from the matches and puts that adapter on the list.
 */
package com.aldenor.currents.Login;

import android.widget.SearchView;

import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.Discover.StreamAdapter;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final AddCurrents addCurrents;

    SearchQueryListener(AddCurrents addCurrents) {
        this.addCurrents = addCurrents;
    }

    public boolean onQueryTextSubmit(String query) {
        // Returning false lets the SearchView run its default submit action.
        return false;
    }

    public boolean onQueryTextChange(String newText) {
        this.addCurrents.selectedItems = new StreamSectionList();
        // Matching is a case-insensitive substring test on each stream's name, so an empty query
        // matches every stream. Matches keep their discoverItems order, and selectedItems is
        // replaced rather than cleared.
        for (int i = 0; i < this.addCurrents.discoverItems.getTotalStreamCount(); i++) {
            if (this.addCurrents.discoverItems.getStream(i).name.toLowerCase().contains(newText.toLowerCase())) {
                this.addCurrents.selectedItems.addStream(this.addCurrents.discoverItems.getStream(i));
            }
        }
        this.addCurrents.discoverAdapter = new StreamAdapter(this.addCurrents.selectedItems, this.addCurrents.discoverItems, this.addCurrents, true);
        this.addCurrents.discoverList.setAdapter(this.addCurrents.discoverAdapter);
        return false;
    }
}
