/*
 * Activity where the user picks the stream a new post goes to, possibly carrying text or an image
 * shared from another app. It takes a token from the application, or restores the one saved in
 * preferences, and takes the subscribed streams cached on the application; when that cache is
 * empty it starts a fetch whose reply replaces the adapter. The list shows at once from the cache,
 * with the intent's optional Stream as a header row. A RESULT_OK from a screen started here makes
 * this one finish with RESULT_OK too.
 */
package com.aldenor.currents.NewPost;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

public class StreamSelection extends android.support.v7.app.AppCompatActivity {
    private AppPreferences preferences;
    private String userToken;
    StreamSectionList subscribedStreams;
    Stream stream;
    SearchView searchView;
    StreamAdapter adapter;
    ObservableRecyclerView streamList;
    VolleyApplication app;
    StreamSectionList displayedStreams;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost), true);
        setContentView(R.layout.activity_selectstream);
        preferences = new AppPreferences(this);
        app = (VolleyApplication) getApplicationContext();
        // If the application gives no token, the one saved in preferences is set back on it and
        // read again; a second failure is only printed and leaves userToken null.
        try{
            userToken = app.getToken();
        }
        catch (Exception e){
            app.setToken(preferences.getToken());
            try{
                userToken  = app.getToken();
            }
            catch (Exception e3){
                e3.printStackTrace();
            }
        }
        subscribedStreams = app.getStreams();
        Intent filterIntent = getIntent();
        if(subscribedStreams.isEmpty()) {
            // The fetch reply replaces the adapter built below from the empty list.
            fetchStreams(filterIntent);
        }
        stream = (Stream) filterIntent.getSerializableExtra("Stream");
        displayedStreams = new StreamSectionList(subscribedStreams);
        adapter = new StreamAdapter(displayedStreams, subscribedStreams, this, stream, filterIntent);
        streamList = (ObservableRecyclerView) findViewById(R.id.listView);
        // The superslim LayoutManager is needed because the adapter sets superslim LayoutParams on
        // every row.
        LayoutManager lm = new LayoutManager(getApplicationContext());
        streamList.setLayoutManager(lm);
        streamList.setAdapter(adapter);

        searchView = (SearchView) findViewById(R.id.searchView);
        // Finds the platform id of the SearchView's inner text field by name so its text can be
        // set to black.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        //Get the text view
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.BLACK);
        searchView.setOnQueryTextListener(new StreamSearchListener(this, filterIntent));
        searchView.setOnClickListener(new SearchExpandClickListener(this));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    @Override
    protected void onResume() {
        super.onResume();
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_newpost_selectStream), true);
    }
    @Override
    protected void onStop() {
        super.onStop();
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_newpost_selectStream));
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()){
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
            case android.R.id.home:
                finish();
                returnValue = true;
        }
        return returnValue;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts, so a finished post closes this screen as well.
        if(resultCode == RESULT_OK) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
            overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the timed event begun in onCreate, which spans the whole life of the screen, unlike
        // the per-visit event started in onResume.
        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_newpost));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    private void fetchStreams(Intent intent) {
        StreamFetchRequest submitter = new StreamFetchRequest(this, this, intent);
        submitter.loadUserStreams(userToken);
    }
}
