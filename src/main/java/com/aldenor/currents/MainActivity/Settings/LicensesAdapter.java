/*
 * List adapter that pairs each license title with its text and binds each pair to a LicensesView
 * row.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.support.v4.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class LicensesAdapter extends BaseAdapter {

  private ArrayList<Pair> licenses;

  public LicensesAdapter(String[] licenseTexts, String[] licenseTitles) {
    licenses=new ArrayList<>();
    // Iterates over the texts, so licenseTitles needs at least as many entries; any extra titles
    // are ignored.
    for (int i=0; i<licenseTexts.length; i++) {
      licenses.add(new Pair(licenseTitles[i], licenseTexts[i]));
    }
  }

  @Override
  public int getCount() {
    return licenses.size();
  }

  public Pair<String, String> getLicense(int i) {
    return licenses.get(i);
  }

  @Override
  public Object getItem(int i) {
    return getLicense(i);
  }

  @Override
  public long getItemId(int i) {
    return i;
  }

  @Override
  public View getView(int i, View view, ViewGroup viewGroup) {
    LicensesView licensesView = (LicensesView) view;
    if (licensesView == null) {
      // A recycled row is reused when one is given, and it is cast on the assumption that it came
      // from this adapter.
      licensesView = LicensesView.inflateRow(viewGroup);
    }
    Pair<String, String> license = getLicense(i);
    licensesView.setLicense(license);
    return licensesView;
  }
}
