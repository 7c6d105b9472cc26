/*
 * Shows one stream's posts in a list with a New tab and a Top tab, and hands the stream back to
 * its caller when closed. onCreate reads the stream and its row from the starting intent, builds
 * the adapter over newPosts, and sets up a custom action bar, a full-screen dialog, the new-post
 * button and pull-to-refresh, then loads the newest posts. Loading goes through NewPostsRequest or
 * TopPostsRequest, which are given this activity. selectedTab decides which list refresh reloads
 * and which list onActivityResult edits. The back key, the home item and the action-bar back
 * button all end in finishWithResult.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melnykov.fab.FloatingActionButton;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

public class StreamDetails extends android.support.v7.app.AppCompatActivity implements
        com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks {
    private User user;
    /**
     * The two tabs keep separate lists; onActivityResult edits whichever one selectedTab points
     * at, by row index.
     */
    ArrayList<Post> newPosts = new ArrayList<>();
    ArrayList<Post> topPosts = new ArrayList<>();
    /**
     * 0 means the New tab and 1 the Top tab, matching the keys of tabTitles; refresh treats any
     * value other than 1 as New.
     */
    int selectedTab;
    Stream stream;
    private String authToken;
    CurrentsRecyclerView recyclerView;
    private AppPreferences userStore;
    /**
     * Position of this stream in the caller's list, read from the intent with -1 when missing and
     * returned unchanged by finishWithResult.
     */
    private int row;
    private float textSize = 12f;
    Dialog fullscreenDialog;
    StreamAdapter postAdapter;
    HashMap<Integer, String> tabTitles = new HashMap<>();
    private FloatingActionButton fab;
    private int pageSize = 200;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Set by refresh so the load methods leave the center progress bar hidden while the swipe
     * spinner is showing.
     */
    boolean refreshing;
    ProgressBar progressBar;
    private View actionBarView;
    private TextView actionBarTitle;
    TextView actionBarSubtitle;
    ImageButton newSelector;
    ImageButton topSelector;
    private Button karmaButton;
    private ImageButton backButton;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_streams);

        // Retrieve data passed in the starting intent
        Intent intent = getIntent();
        tabTitles.put(0, getResources().getString(R.string.actionbar_newposts));
        tabTitles.put(1, getResources().getString(R.string.actionbar_TOPposts));
        row = intent.getIntExtra("Row", -1);
        stream = (Stream) intent.getSerializableExtra("Stream");

        // The deserialized stream gets this activity as its context; the reference is cleared
        // again before the stream is put back into any intent.
        stream.mContext = this;

        userStore = new AppPreferences(this);
        user = userStore.getUser();

        recyclerView = (CurrentsRecyclerView) findViewById(R.id.post_list);

        requestQueue = VolleyApplication.getRequestQueue(getApplicationContext());

        // A full-screen, title-less dialog with a transparent window background, built once here
        // and handed to the adapter.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

        fullscreenDialog.setContentView(R.layout.fullscreen_image);

        fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        VolleyApplication volleyApplication = (VolleyApplication) getApplicationContext();

        // If reading the token fails, the exception goes to Crashlytics and authToken stays null,
        // and that null is what the post requests receive.
        try {

            authToken = volleyApplication.getToken();
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.logException(e);
        }

        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The adapter starts on newPosts, the New tab's list.
        postAdapter = new StreamAdapter(newPosts, fullscreenDialog, swipeRefresh,  stream, recyclerView);
        recyclerView.setLayoutManager(new LayoutManager(getApplicationContext()));
        recyclerView.setAdapter(postAdapter);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);

        actionBarView = LayoutInflater
                .from(this)
                .inflate(R.layout.main_actionbar, null);
        actionBarTitle = (TextView) actionBarView
                .findViewById(R.id.actionbar_title);
        actionBarSubtitle = (TextView) actionBarView.findViewById(R.id.actionBar_subtitle);
        backButton = (ImageButton) actionBarView.findViewById(R.id.navBar_Back);
        // On this screen the custom action bar shows the back button and hides the karma score.
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new BackClickListener(this));

        karmaButton = (Button) actionBarView.findViewById(R.id.karma_score);
        karmaButton.setVisibility(View.GONE);
        actionBar.setCustomView(actionBarView);
        actionBar.setDisplayShowCustomEnabled(true);

        recyclerView.setScrollViewCallbacks(this);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(new NewPostClickListener(this));

        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
        swipeRefresh.setOnRefreshListener(new ReloadRefreshListener(this));
        // The first load uses the New tab; refreshing is still false, so the progress bar shows.
        loadNewPosts(stream);
    }

    private void findSelectorViews() {
        newSelector = (ImageButton) actionBarView.findViewById(R.id.selector_new);
        topSelector = (ImageButton) actionBarView.findViewById(R.id.selector_top);
        newSelector.setVisibility(View.VISIBLE);
        topSelector.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This runs after onCreate, when the custom action bar view already exists; the New and
        // Top selectors are shown and wired here, and no menu items are inflated.
        findSelectorViews();
        bindSelectors();

        return true;
    }

    /**
     * Shows the selected tab's title, e.g. selectedTab 1 gives the top-posts string, and attaches
     * the sort listeners; findSelectorViews must have run first or the selector fields are null.
     */
    public void bindSelectors() {

        actionBarSubtitle.setText(tabTitles.get(selectedTab));
        newSelector.setOnClickListener(new NewSortClickListener(this));
        topSelector.setOnClickListener(new TopSortClickListener(this));

    }

    @Override
    protected void onResume() {
        super.onResume();

        // The true flag starts a timed Flurry event, which onStop ends under the same name.
        com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_streamdetails), true);
    }


    @Override
    protected void onStop() {
        super.onStop();

        com.flurry.android.FlurryAgent.endTimedEvent(getString(R.string.flurry_streamdetails));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithResult();
                returnValue = true;
                break;
            default:
                returnValue = super.onOptionsItemSelected(item);
                break;
        }
        return returnValue;
    }
    
    /**
     * Called on pull-to-refresh; it marks the load as a refresh and reloads whichever tab is
     * selected.
     */
    void refresh() {
        refreshing = true;
        if (selectedTab == 1) {
            loadTopPosts(stream);
        } else {
            loadNewPosts(stream);
        }
    }

    void loadNewPosts(Stream stream) {
        // Only a load that is not a refresh shows the progress bar, since pull-to-refresh already
        // shows its own spinner.
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new NewPostsRequest(this, this).loadStreamNewPosts(authToken, stream);
    }

    void loadTopPosts(Stream stream) {
        if (!refreshing) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new TopPostsRequest(this, this).loadStreamTopPosts(authToken, stream);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 acts only on the first event of a held key; the event is still
        // passed on to the superclass afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finishWithResult();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns RESULT_OK with the original row and the current stream, whose subscription flag may
     * have been toggled on this screen; mContext is cleared first so the activity is not part of
     * the serialized stream.
     */
    final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("Row", row);
        stream.mContext = null;
        data.putExtra("Stream", stream);
        setResult(RESULT_OK, data);
        finish();
        // Plays a slide from the left in place of the default close animation.
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }

    /**
     * The three scroll callbacks are required by ObservableScrollViewCallbacks and do nothing
     * here.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Request code 1 comes from PostClickListener and ProfileClickListener. With a Row other than
     * -1, "GONE" removes the post from the current tab's list; otherwise the returned Post replaces
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Results other than RESULT_OK are ignored.
        switch (resultCode) {
            case android.app.Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        // Example: with selectedTab 0, Row 3 and GONE true, newPosts.remove(3)
                        // drops the fourth post and shifts later ones up; with GONE false the
                        // returned Post takes index 3 instead.
                        int refreshRow = intent.getIntExtra("Row", -1);
                        if (refreshRow != -1) {
                            if (intent.getBooleanExtra("GONE", false)) {
                                if (selectedTab == 1)
                                    topPosts.remove(refreshRow);
                                else
                                    newPosts.remove(refreshRow);
                            } else {
                                if (selectedTab == 1)
                                    topPosts.set(refreshRow, (Post) intent.getSerializableExtra("Post"));
                                else
                                    newPosts.set(refreshRow, (Post) intent.getSerializableExtra("Post"));
                            }
                            postAdapter.notifyDataSetChanged();
                        }
                        break;
                    // Code 50 comes from NewPostClickListener; after a new post the newest posts
                    // are reloaded whatever selectedTab is.
                    case 50:
                        loadNewPosts(stream);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

}
