/*
 * Shows the post feed, either across all of the user's streams or, when stream is set, for one
 * stream, in new or top order. onCreateView builds the list, a fullscreen image dialog and the
 * first load. Each load method gives this fragment to a request object (NewFeedRequest,
 * TopFeedRequest, StreamNewRequest or StreamTopRequest). sortMode 0 means new and 1 means top, and
 * titles maps each value to its subtitle text. MainActivity must call setupTutorial after the view
 * exists, because that call wires the sort buttons and the subtitle that the sort listeners and
 * updateTitle use. Scrolling up hides the action bar, scrolling down shows it, and every load
 * shows it again.
 */
package com.aldenor.currents.MainActivity.feed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.MainActivity.StreamDetails.StreamAdapter;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.melnykov.fab.FloatingActionButton;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PostListFragment extends Fragment implements ObservableScrollViewCallbacks
{
    /**
     * Built in onCreateView over newPosts; NewSortListener replaces it with a fresh adapter over
     * the cached list.
     */
    public PostAdapter postAdapter;
    /**
     * Set only when NewSortListener shows cached posts for a single stream, in place of
     * postAdapter.
     */
    StreamAdapter streamAdapter;
    public CurrentsRecyclerView recyclerView;
    SwipeRefreshLayout swipeRefresh;
    String userToken;
    /**
     * True during a pull-to-refresh. While it is set, the load methods leave the progress bar
     * alone because the refresh spinner is already showing. NewSortListener clears it.
     */
    boolean reloading;
    FloatingActionButton fab;
    /**
     * Null for the all-streams feed. Otherwise it holds the single stream shown, and
     * loadStreamNewPosts and loadStreamTopPosts assign it.
     */
    public Stream stream;
    ProgressBar progressBar;
    ImageButton newSortButton;
    ImageButton topSortButton;
    TextView sortTitle;
    /**
     * The same list object is given to PostAdapter and read by NewSortListener, which takes an
     * empty list to mean new posts must be requested.
     */
    public ArrayList<Post> newPosts = new ArrayList<>();
    public ArrayList<Post> topPosts = new ArrayList<>();
    /**
     * 0 selects new posts and 1 selects top; reload and titles both key on this value.
     */
    public int sortMode = 0;
    /**
     * One dialog per fragment, shared with every adapter built here or in NewSortListener.
     */
    Dialog fullscreenDialog;
    private Toolbar toolbar;
    private float textSize = 12;
    /**
     * Sequence id given to MaterialShowcaseSequence, which uses it to remember whether this
     * tutorial has already been shown.
     */
    private String tutorialId = "MyStreams tutorial";
    HashMap<Integer, String> titles = new HashMap<>();
    private Button karmaButton;
    private View tutorialFrame;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.my_streams, container, false);

        // titles must be filled before setupTutorial or updateTitle reads it.
        titles.put(0, getActivity().getResources().getString(R.string.actionbar_newposts));
        titles.put(1, getActivity().getResources().getString(R.string.actionbar_TOPposts));

        recyclerView = (CurrentsRecyclerView) view.findViewById(R.id.post_list);

        // The content is the fullscreen_image layout, and the transparent window background lets
        // only that layout show.
        fullscreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
        fullscreenDialog.setContentView(R.layout.fullscreen_image);
        fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // This cast works only if the app's Application class is VolleyApplication.
        VolleyApplication app = (VolleyApplication) getActivity().getApplicationContext();

        // If getToken throws, the exception goes to Crashlytics and userToken stays null, and the
        // load requests then receive that null.
        try{userToken = app.getToken();}catch(Exception e){com.crashlytics.android.Crashlytics.logException(e);}

        progressBar = (ProgressBar) view.findViewById(R.id.progressCircle);

        // progressBar is assigned just above because every load method may make it visible.
        // reloading is still false here, so the first load shows it.
        if (stream != null) {
            loadStreamNewPosts(stream);
        } else {
            loadNewPosts();
        }

        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

        //pass all paramaters
        postAdapter = new PostAdapter(newPosts, fullscreenDialog, swipeRefresh, recyclerView);

        swipeRefresh.setOnRefreshListener(new RefreshListener(this));

        // Uses SuperSLiM's LayoutManager, not a RecyclerView built-in one.
        recyclerView.setLayoutManager(new LayoutManager(getActivity().getApplicationContext()));
        recyclerView.setAdapter(postAdapter);
        // Scroll gestures report back to onUpOrCancelMotionEvent, which hides or shows the action
        // bar.
        recyclerView.setScrollViewCallbacks(this);

        fab = (FloatingActionButton) view.findViewById(R.id.fab);
        // Attaching the button to the list lets the button react to the list's scrolling.
        fab.attachToRecyclerView(recyclerView);
        fab.setOnClickListener(new NewPostListener(this));

        // The frame is the target of the last tutorial step.
        tutorialFrame = view.findViewById(R.id.tutorial_frame);

        return view;
    }

    /**
     * Reads the new and top selectors and the karma button from MainActivity, runs a five-step
     * showcase over them, the fab and tutorialFrame, then sets the subtitle and sort listeners.
     * onCreateView must have run first because fab, tutorialFrame and titles come from it.
     */
    public void setupTutorial(final Toolbar toolbar)
    {
        newSortButton = ((MainActivity)getActivity()).newSelector;
        topSortButton  = ((MainActivity)getActivity()).topSelector;
        karmaButton = ((MainActivity)getActivity()).karmaButton;

        uk.co.deanwild.materialshowcaseview.ShowcaseConfig config = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
        config.setMaskColor(getResources().getColor(R.color.ColorBackgroundTutorial));
        config.setDismissTextColor(getResources().getColor(R.color.ColorWhite));
        config.setContentTextColor(getResources().getColor(R.color.ColorWhite));
        // Each showcase step waits 500 ms before it appears.
        config.setDelay(500L);

        uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence sequence = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(getActivity(), tutorialId);

        sequence.setConfig(config);

        sequence.addSequenceItem(
                new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                        .setTarget(newSortButton)
                        .setDismissText(getString(R.string.tutorial_next))
                        .setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
                        .setContentText(getString(R.string.tutorial_mystreams_new))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                        .setTarget(topSortButton)
                        .setDismissText(getString(R.string.tutorial_next))
                        .setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
                        .setContentText(getString(R.string.tutorial_mystreams_top))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                        .setTarget(karmaButton)
                        .setDismissText(getString(R.string.tutorial_next))
                        .setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
                        .setContentText(getString(R.string.tutorial_mystreams_karma))
                        .setDismissOnTouch(true)
                        .build()
        );

        sequence.addSequenceItem(
                new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                        .setTarget(fab)
                        .setDismissText(getString(R.string.tutorial_next))
                        .setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
                        .setContentText(getString(R.string.tutorial_mystreams_fab))
                        .setDismissOnTouch(true)
                        .build()
        );

        // The final step highlights the whole frame with radius 0 and shows the done text in place
        // of next.
        sequence.addSequenceItem(
                new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
                        .setTarget(tutorialFrame)
                        .setDismissText(getString(R.string.tutorial_done))
                        .setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
                        .setContentText(getString(R.string.tutorial_mystreams_hold))
                        .setDismissOnTouch(true)
                        .setRadius(0)
                        .build()
        );

        sequence.start();

        // sortTitle and the sort-button listeners are set only here. NewSortListener and
        // updateTitle depend on this having run. The subtitle is the feed's only on its own page.
        this.toolbar = toolbar;
        this.sortTitle = ((MainActivity) getActivity()).actionBarSubtitle;
        if (((MainActivity) getActivity()).currentPosition == 0) {
            this.sortTitle.setText(titles.get(sortMode));
        }

        newSortButton.setOnClickListener(new NewSortListener(this));
        topSortButton.setOnClickListener(new TopSortClickListener(this));

    }

    /**
     * Sets the subtitle from sortMode. If setupTutorial has not run, sortTitle is null; the
     * resulting exception is caught and sent to Crashlytics, and the subtitle stays unchanged.
     */
    public void updateTitle() {
       try{
            sortTitle.setText(titles.get(sortMode));
        } catch(Exception e) {
           com.crashlytics.android.Crashlytics.logException(e);
       }
    }

    /**
     * Runs for pull-to-refresh. It sets reloading so the load skips the progress bar, and logs the
     * reload under flurry_my_streams for the whole feed or flurry_streamdetails_action for one
     * stream. It then repeats the load for the current stream and sort. Any sortMode other than 1
     * loads new posts.
     */
    void reload() {
        reloading = true;
        if (stream == null) {
            Map < String, String > parameters = new HashMap<>();
            parameters.put(getString(R.string.flurry_action), getString(R.string.flurry_reload));
            parameters.put(getString(R.string.flurry_stream), "All");
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_my_streams), parameters);
        }
        else {
            Map < String, String > parameters = new HashMap<>();
            parameters.put(getString(R.string.flurry_action), getString(R.string.flurry_reload));
            parameters.put(getString(R.string.flurry_stream), stream.name);
            com.flurry.android.FlurryAgent.logEvent(getString(R.string.flurry_streamdetails_action), parameters);
        }
        if (stream == null) {
            if (sortMode == 1) {
                loadTopPosts();
            } else {
                loadNewPosts();
            }
        } else {
            if (sortMode == 1) {
                loadStreamTopPosts(stream);
            } else {
                loadStreamNewPosts(stream);
            }
        }
    }

    /**
     * Each attach asks MainActivity to refresh its tab fragments, so the activity must be a
     * MainActivity or the cast throws.
     */
    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        ((MainActivity)activity).refreshTabFragments();
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        getChildFragmentManager();

    }

    /**
     * Each load method shows the action bar again, since scrolling may have hidden it, and shows
     * the spinner unless reloading. It then hands userToken to a request built with this fragment
     * and its activity.
     */
    public void loadNewPosts() {
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().show();
        if (!reloading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new NewFeedRequest(this, getActivity()).loadUserStreamNewPosts(userToken);
    }

    final void loadTopPosts() {
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().show();
        if (!reloading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new TopFeedRequest(this, getActivity()).loadUserStreamTopPosts(userToken);
    }

    /**
     * The stream variants also store the stream, so later reloads and sort switches stay on it.
     */
    public void loadStreamNewPosts(Stream stream) {
        ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar().show();
        this.stream = stream;
        if (!reloading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new StreamNewRequest(this, getActivity(), stream).loadStreamNewPosts(userToken, stream);
    }

    public void loadStreamTopPosts(Stream stream) {
        this.stream = stream;
        ((android.support.v7.app.AppCompatActivity) getActivity()).getSupportActionBar().show();
        if (!reloading) {
            progressBar.setVisibility(View.VISIBLE);
        }
        new StreamTopRequest(this, getActivity(), stream).loadStreamTopPosts(userToken, stream);
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // NA
    }

    @Override
    public void onDownMotionEvent() {
        // NA
    }

    /**
     * A gesture that ends in UP hides a showing action bar and one that ends in DOWN shows a
     * hidden one; any other state leaves it unchanged.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        android.support.v7.app.ActionBar ab = ((android.support.v7.app.AppCompatActivity)getActivity()).getSupportActionBar();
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
