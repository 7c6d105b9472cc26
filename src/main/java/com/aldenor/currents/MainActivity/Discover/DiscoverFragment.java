package com.aldenor.currents.MainActivity.Discover;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tonicartos.superslim.LayoutManager;

import java.util.HashMap;

/**
 * The {@link android.app.Fragment} that displays and manages the followed streams
 * and the streams to discover, with a search field to filter them.
 */
public class DiscoverFragment extends Fragment implements ObservableScrollViewCallbacks {

    /** The list that displays the streams */
    public ObservableRecyclerView recyclerView;
    /**
     * adapter shows visibleStreams, a filtered copy of the selected tab's full list
     * (followingStreams or discoverStreams), and receives that full list as allStreams.
     */
    public StreamAdapter adapter;
    public StreamSectionList followingStreams;
    public StreamSectionList discoverStreams = new StreamSectionList();
    public StreamSectionList visibleStreams = new StreamSectionList();

    /**
     * Holds the token from app.getToken(); it stays null if that call throws, and is sent to the
     * requests as it is.
     */
    String userToken;
    Double longitude;
    Double latitude;
    /** Swipe to refresh layout that wraps the {@link #recyclerView} */
    SwipeRefreshLayout refreshLayout;

    /** Search field that filters the visible streams */
    SearchView searchView;

    VolleyApplication app;

    /**
     * 0 is the Following tab and 1 the Discover tab, also used as the key into tabTitles. The
     * fragment starts on Discover.
     */
    public int selectedTab = 1;
    HashMap<Integer, String> tabTitles = new HashMap<>();



    ImageButton followingButton;
    ImageButton discoverButton;
    TextView titleView;

    /** This component shows the progress that the app has taken to load data */
    ProgressBar progressBar;

    private String tutorialId = "Discover_Tutorial";

    int counter = 0;

    /** Set while a swipe refresh is running, so the progress circle stays hidden */
    boolean loading;

    /**
     * Creates and returns the view hierarchy associated with the {@link android.app.Fragment}
     * @param inflater the {@link android.view.LayoutInflater} responsible for managing this view
     * @param container the {@link ViewGroup} that the {@link android.app.Fragment} will be attach to
     * @param savedInstanceState the previous instance of the object. If {@code savedInstanceState} != {@code null},
     *                           then the {@link android.app.Fragment} needs to be re-initialized from the previous state
     * @return the view hierarchy for the {@link com.aldenor.currents.MainActivity.Discover.DiscoverFragment}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.discover, container, false);
        // The application object must be a VolleyApplication or this cast throws.
        app = ((VolleyApplication)getActivity().getApplicationContext());

        tabTitles.put(0, getActivity().getResources().getString(R.string.actionbar_following));
        tabTitles.put(1, getActivity().getResources().getString(R.string.actionbar_discover));
        // Starts from the application's stored streams, before any network load.
        followingStreams = new StreamSectionList(app.getStreams());

        // Retrieve previous token
        try {
            userToken = app.getToken();
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        latitude = app.getLatitude();
        longitude = app.getLongitude();

        // Instantiate data providers
        recyclerView = (ObservableRecyclerView) view.findViewById(R.id.discover_list);
        // StreamAdapter reads superslim LayoutManager.LayoutParams from every item, so it needs
        // this LayoutManager.
        recyclerView.setLayoutManager(new LayoutManager(getActivity().getApplicationContext()));
        recyclerView.setScrollViewCallbacks(this);

        progressBar = (ProgressBar) view.findViewById(R.id.progressCircle);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new DiscoverRefreshListener(this));

        searchView = (SearchView) view.findViewById(R.id.searchView);
        // Looks up the platform's query text view by name to set its colour; getIdentifier returns
        // 0 when no view has the id search_src_text.
        int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) searchView.findViewById(id);
        textView.setTextColor(Color.BLACK);
        // visibleStreams and discoverStreams are still empty here; the list fills when a load
        // response replaces the adapter.
        adapter = new StreamAdapter(visibleStreams, discoverStreams, getActivity());
        recyclerView.setAdapter(adapter);
        searchView.setOnQueryTextListener(new SearchQueryListener(this));
        searchView.setOnClickListener(new SearchClickListener(this));

        return view;
    }

    /**
     * Finds views that are external to the {@link android.app.Fragment} and binds event listeners.
     */
    public void bindTabButtons() {
        // The activity must be a MainActivity whose tab buttons and subtitle already exist.
        // showTutorial and the tab listeners use these fields, so this must run before them.
        followingButton = ((MainActivity)getActivity()).followingSelector;
        discoverButton = ((MainActivity)getActivity()).discoverSelector;
        titleView = ((MainActivity)getActivity()).actionBarSubtitle;

        followingButton.setOnClickListener(new FollowingTabClickListener(this));
        discoverButton.setOnClickListener(new DiscoverTabClickListener(this));
    }

    /** Presents a tutorial explaining Following and Discover */
    public void showTutorial() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setMaskColor(getResources().getColor(R.color.ColorBackgroundTutorial));
        config.setDismissTextColor(getResources().getColor(R.color.ColorWhite));
        config.setContentTextColor(getResources().getColor(R.color.ColorWhite));
        config.setDelay(300L);


        // The tutorial runs under tutorialId, with one step targeting discoverButton and then one
        // targeting followingButton.
        MaterialShowcaseSequence tutorial = new MaterialShowcaseSequence(getActivity(), tutorialId);
        tutorial.setConfig(config);

        tutorial.addSequenceItem(new MaterialShowcaseView.Builder(getActivity()).setTarget(discoverButton).setDismissText(getString(R.string.tutorial_next)).setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial)).setContentText(getString(R.string.tutorial_discover_discover)).setDismissOnTouch(true).build());
        tutorial.addSequenceItem(new MaterialShowcaseView.Builder(getActivity()).setTarget(followingButton).setDismissText(getString(R.string.tutorial_done)).setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial)).setContentText(getString(R.string.tutorial_discover_following)).setDismissOnTouch(true).build());

        tutorial.start();
        // A failure here, such as titleView not yet bound, is logged to Crashlytics instead of
        // propagating.
        try {
            titleView.setText(tabTitles.get(selectedTab));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
    }
    /**
     * Reloads the streams of the selected tab
     */
    public void refresh() {
        // Set before loading so the load methods leave the progress circle hidden while the swipe
        // indicator shows; both response paths clear it.
        loading = true;
        // Tab 0 reloads the followed streams through loadFollowing (FollowingStreamsRequest); any
        // other tab reloads the top streams through loadDiscover (DiscoverStreamsRequest).
        if (selectedTab == 0) {
            loadFollowing();
        } else {
            loadDiscover();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Constructs a {@link DiscoverStreamsRequest} with the current location in order
     * to reload the top streams
     */
    final void loadDiscover() {
        if (!loading) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // Location is read again on each load so the top streams follow the latest position. The
        // request takes longitude before latitude.
        latitude = app.getLatitude();
        longitude = app.getLongitude();

        new DiscoverStreamsRequest(this, getActivity()).loadTopStreams(userToken, longitude, latitude);
    }

    /**
     * Builds a {@link FollowingStreamsRequest} that reloads the followed streams
     */
    private void loadFollowing() {
        if (!loading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Followed streams depend only on userToken, not on location.
        new FollowingStreamsRequest(this, getActivity()).loadUserStreams(userToken);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        ab.getHeight();
    }

    @Override
    public void onDownMotionEvent() {
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
        // A null action bar is ignored, and any ScrollState other than UP or DOWN leaves it as it
        // is.
        if (ab == null) {
            return;
        }
        if (scrollState == ScrollState.UP) {
            if (ab.isShowing()) {
                ab.hide();
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (!ab.isShowing()) {
                ab.show();
            }
        }
    }
}
