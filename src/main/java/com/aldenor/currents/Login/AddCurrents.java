/*
 * A screen that lists top streams near the device's location in a sectioned RecyclerView backed by
 * StreamAdapter, which shares the discoverItems and selectedItems lists. onCreate reads the token
 * and coordinates from VolleyApplication and builds the views. It gives this activity to separate
 * listener classes for refresh, search text, search expansion and the toolbar done button. It then
 * calls fetchCurrents, which hands the token and location to StreamListRequest. Leaving with back
 * clears the stored session and the Facebook login and restarts at Login in a fresh task.
 */
package com.aldenor.currents.Login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.Discover.StreamAdapter;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.login.LoginManager;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;

public class AddCurrents extends android.support.v7.app.AppCompatActivity  {

    ProgressBar progressBar;
    ObservableRecyclerView discoverList;
    StreamAdapter discoverAdapter;
    SearchView searchView;
    SwipeRefreshLayout swipeRefresh;
    private Double longitude;

    private Double latitude;
    VolleyApplication app;
    boolean loading;
    public StreamSectionList discoverItems = new StreamSectionList();
    StreamSectionList selectedItems = new StreamSectionList();
    AppPreferences session;
    private String token;

    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        session = new AppPreferences(this);
        app = (VolleyApplication) getApplicationContext();
        // If getToken throws, the exception goes to Crashlytics and token stays null, and that
        // null is what fetchCurrents later sends.
        try {
            token =  app.getToken();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        latitude = app.getLatitude();
        longitude = app.getLongitude();

        setContentView(R.layout.activity_addcurrents);
        discoverList = (ObservableRecyclerView) findViewById(R.id.discover_list);
        discoverList.setLayoutManager(new LayoutManager(getApplicationContext()));
        progressBar = (ProgressBar) this.findViewById(R.id.progressCircle);
        swipeRefresh = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new AddCurrentsRefreshListener(this));
        searchView = (SearchView) findViewById(R.id.searchView);
        // The platform search view's text field has no public id, so it is looked up by name at
        // runtime to set the query text to black.
        int searchPlateId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = (TextView) searchView.findViewById(searchPlateId);
        searchPlate.setTextColor(Color.BLACK);
        // The adapter gets both the selection list and the discover list, and this activity as
        // context and callback owner.
        discoverAdapter = new StreamAdapter(selectedItems, discoverItems,this, true);
        discoverList.setAdapter(discoverAdapter);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnClickListener(new SearchExpandListener(this));

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        ImageButton doneButton = (ImageButton) toolbar.findViewById(R.id.toolbar_done);
        doneButton.setOnClickListener(new MainActivityLauncher(this));
        setSupportActionBar(toolbar);

        fetchCurrents();
    }

    final void fetchCurrents() {
        // The spinner is shown only while loading is false, so a fetch started by pull-to-refresh
        // does not add a second indicator.
        if (!loading) {
            progressBar.setVisibility(android.view.View.VISIBLE);
        }
        // Coordinates are read again on every fetch, so a refresh uses the application's latest
        // location rather than the values from onCreate.
        latitude = app.getLatitude();
        longitude = app.getLongitude();
        // The arguments go in the order token, longitude, latitude.
        new StreamListRequest(this,this).loadTopStreams(token, longitude, latitude);

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity first; then the session and Facebook login
        // are cleared, and the clear-task flags start Login as the only activity.
        super.onBackPressed();
        session.clear();
        LoginManager.getInstance().logOut();
        Intent i = new Intent(this, Login.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }
}
