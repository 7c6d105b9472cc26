/*
 * Shows license titles and texts from intent extras in a list. It accepts either string arrays or
 * single strings for both the licenses and the titles.
 */
package com.aldenor.currents.MainActivity.Settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.ListView;

import com.aldenor.currents.R;

public class LicensesActivity extends AppCompatActivity {
  private ListView listView;
  private String[] licenseTexts, licenseTitles;
  private LicensesAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.licenses);
    listView = (ListView) findViewById(R.id.listView);
    Intent intent = getIntent();

    // Array extras are used as given. They pair index by index, with at least as many titles as
    // texts.
    if (intent.getStringArrayExtra("licenses") != null) {
      licenseTexts = intent.getStringArrayExtra("licenses");
      licenseTitles = intent.getStringArrayExtra("titles");
    } else {
      // Single-string extras are wrapped into one-element arrays, so the adapter handles both
      // cases the same way.
      licenseTexts = new String[]{intent.getStringExtra("licenses")};
      licenseTitles = new String[]{intent.getStringExtra("titles")};
    }

    adapter = new LicensesAdapter(licenseTexts,licenseTitles);
    listView.setAdapter(adapter);

    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
  }
  
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
      switch (item.getItemId()) {
          case android.R.id.home:
              finish();
              // Slides back the same way the Settings screens close.
              overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
              return true;
          default:
              return super.onOptionsItemSelected(item);
      }
  }

}
