/*
 * Opens this app's store page for rating. It tries the market: scheme first and falls back to the
 * store's web page.
 */
package com.aldenor.currents.MainActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateAppClickListener implements View.OnClickListener {
    final MoreFragment fragment;
    RateAppClickListener(MoreFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse("market://details?id=" + fragment.getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app handles market: URIs, startActivity throws ActivityNotFoundException, and the
        // web URL for the same package name is opened instead.
        try {
            fragment.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + fragment.getActivity().getPackageName())));
        }
    }
}
