/*
 * Main screen: a four-page ViewPager with icon tabs, a custom toolbar view and a shareable profile
 * card. onCreate reads the stored session, copies its token into the application object and starts
 * the stream request with it. The pager adapter's fragments list is then read by index in
 * updateSelectors, refreshTabFragments and onActivityResult. Each time the options menu is
 * prepared, the toolbar is redrawn from currentPosition and the fragments are refreshed. Resume
 * and pause work run on new threads. The share dialog is built once and refilled on each show.
 */
package com.aldenor.currents.MainActivity;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.StreamSectionList;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.Login.BlockingScreen;
import com.aldenor.currents.MainActivity.Discover.DiscoverFragment;
import com.aldenor.currents.MainActivity.Me.MeFragment;
import com.aldenor.currents.MainActivity.feed.PostListFragment;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flurry.android.FlurryAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class MainActivity
        extends android.support.v7.app.AppCompatActivity {

    /**
     * Set afresh on every updateSelectors call, which looks each of the six selectors up in
     * actionBarView and hides all but the pair for the current page.
     */
    public Toolbar toolbar;
    public ImageButton newSelector;
    public ImageButton topSelector;
    public ImageButton followingSelector;
    public ImageButton discoverSelector;
    public ImageButton notificationsSelector;
    public ImageButton currentsSelector;
    /**
     * Shows the stored user's totalUpVotes. It is set in onCreate and again by updateKarmaButton,
     * and its clicks go to OpenKarmaClickListener.
     */
    public android.widget.Button karmaButton;
    private CharSequence actionTitle;
    public TextView actionBarTitle;
    public TextView actionBarSubtitle;
    private View actionBarView;

    private String userToken;

    /**
     * Built on the first showShareDialog call and reused after that; onDestroy dismisses it if it
     * exists.
     */
    Dialog shareDialog;

    RelativeLayout shareProfileView;

    private SimpleDraweeView shareImage;
    private TextView shareName;
    private TextView shareUsername;
    private TextView shareKarma;
    private TextView sharePosts;
    private LinearLayout karmaView;
    private LinearLayout postView;
    private TextView shareBrand;
    private FrameLayout separatorView;
    /**
     * Reloaded from a fresh AppPreferences on each populateShareDialog call.
     */
    private User currentUser;

    private RequestQueue requestQueue;
    private AppPreferences appSession;
    private AppPreferences profileSession;

    VolleyApplication app;

    ProgressBar progressBar;

    private ViewPager pager;


    /**
     * Its fragments list is read by index: 0 must be a PostListFragment, 1 a DiscoverFragment and
     * 2 a MeFragment. Otherwise the casts throw, and the calling method logs the exception to
     * Crashlytics.
     */
    MainPagerAdapter pagerAdapter;
    /**
     * Indexed by currentPosition in updateSelectors, so it needs an entry for each page position;
     * onCreate fills four.
     */
    private CharSequence tabTitles[];
    /**
     * Passed to the adapter as the page count, equal to the four titles in tabTitles.
     */
    private int pageCount = 4;
    private SlidingTabLayout tabs;


    private String firstTutorialKey = "First_Tutorial";

    StreamSectionList userStreams = new StreamSectionList();
    /**
     * Selects the title and selector pair in updateSelectors. Values 0, 1 and 2 each show two
     * selectors; any other value hides the subtitle and shows none.
     */
    public int currentPosition = 0;

    /**
     * Each flag is set while its resume or pause background work runs and cleared when it ends.
     */
    boolean resumeStarted = false;
    boolean pauseStarted = false;

    ArrayList<PendingIntent> pendingIntents = new ArrayList<PendingIntent>();

    /**
     * Share card thresholds: the posts row is hidden below one post, and the karma row below 50
     * upvotes.
     */
    private int minPosts = 1;
    private int minKarma = 50;

    final int initialPageSize = 5;
    final int maxPageSize = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order sets which page each title belongs to, index 0 through 3, matching what
        // updateSelectors reads with currentPosition.
        tabTitles = new CharSequence[]{
                getResources()
                .getString(R.string.actionbar_mystream),
                getResources()
                .getString(R.string.actionbar_currents),
                getResources()
                .getString(R.string.actionbar_me),
                getResources()
                .getString(R.string.actionbar_more)};

        appSession = new AppPreferences(this);

        // The blocking screen is started on top, but onCreate neither returns nor finishes here.
        // The rest of setup still runs, and this activity stays beneath it.
        if(appSession.isLocked()){

            startActivity(new Intent(this, BlockingScreen.class));

        }


        setContentView(R.layout.main_activity);

        FlurryAgent.onStartSession(this);

        requestQueue = VolleyApplication.getRequestQueue(getApplicationContext());



        // The cast needs the application class to be VolleyApplication; any other class throws
        // ClassCastException here.
        app = (VolleyApplication) getApplicationContext();

        // The saved token is copied into the application object, then read back into userToken,
        // which loadUserStreams sends.
        app.setToken(appSession.getToken());

        FlurryAgent.setUserId(appSession.getUserId());

        // A failing read is only logged. userToken then stays null, and loadUserStreams still
        // sends it.
        try{

            userToken = app.getToken();

        }catch(Exception e){
            Crashlytics.logException(e);
        }



        // The same string as tabTitles[0].
        this.actionTitle = getResources().getString(R.string.actionbar_mystream);


        pagerAdapter =
                new MainPagerAdapter(getSupportFragmentManager(), tabTitles, pageCount);

        pager = (ViewPager) findViewById(R.id.pager);

        pager.setAdapter(pagerAdapter);
        // With four pages and a limit of four on each side, every page stays created once built.
        // Swiping therefore does not tear down the fragments reached by index elsewhere.
        pager.setOffscreenPageLimit(4);

        tabs = (SlidingTabLayout) findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SecondaryTabColorizer(this));

        // The layout's child 0 is the SlidingTabStrip added in its constructor, so this listener
        // goes on the strip that holds every tab view. Each tab view gets its own TabClickListener
        // in setViewPager below.
        tabs.getChildAt(0).setOnClickListener(new FirstTabClickListener(this));
        tabs.setOnPageChangeListener(new PageChangeListener(this));
        // The adapter must already be set: setViewPager builds one tab per adapter page and sizes
        // each from the adapter's page count. It then routes the pager's page events through
        // TabPageChangeListener to the listener set just above.
        tabs.setViewPager(pager);


        toolbar = (Toolbar)findViewById(R.id.currentsToolBar);

        setSupportActionBar(toolbar);
        // main_actionbar below shows the title, so the bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Inflated with no parent, so the layout params on main_actionbar's root are ignored, and
        // the toolbar applies its own defaults when the view is added.
        actionBarView = LayoutInflater.from(this).inflate(R.layout.main_actionbar, null);


        toolbar.addView(actionBarView);

        actionBarTitle = (TextView)actionBarView.findViewById(R.id.actionbar_title);
        actionBarSubtitle = (TextView)actionBarView.findViewById(R.id.actionBar_subtitle);

        karmaButton = (android.widget.Button) actionBarView.findViewById(R.id.karma_score);

        // The starting score comes from the stored user; updateKarmaButton later replaces it with
        // a given user's count.
        karmaButton.setText(String.valueOf(appSession.getUser().totalUpVotes));

        karmaButton.setOnClickListener(new OpenKarmaClickListener(this));

        // Runs after userToken is read, since the request sends it.
        loadUserStreams();
        // Looked up only here; showShareDialog shows it, so it needs onCreate to have reached this
        // line.
        progressBar = (ProgressBar) findViewById(R.id.progressCircle);
    }

    @Override
    protected void onStart(){
       super.onStart();
    }

    /**
     * Redraws the toolbar for currentPosition. All six selectors are hidden and the subtitle
     * shown, then the page's title is set and its pair made visible. For example, position 1 sets
     * tabTitles[1], keeps the keyboard open, calls showTutorial on the DiscoverFragment and shows
     * the following and discover selectors. Position 3 hides the subtitle and shows none. Any
     * exception, such as a missing fragment or a position beyond tabTitles, is logged and the rest
     * is skipped, which leaves every selector hidden.
     */
    private void updateSelectors(){
        newSelector = (ImageButton) actionBarView.findViewById(R.id.selector_new);
        topSelector = (ImageButton) actionBarView.findViewById(R.id.selector_top);
        followingSelector =(ImageButton) actionBarView.findViewById(R.id.selector_following);
        discoverSelector = (ImageButton) actionBarView.findViewById(R.id.selector_discover);
        notificationsSelector = (ImageButton) actionBarView.findViewById(R.id.selector_notifications);
        currentsSelector = (ImageButton) actionBarView.findViewById(R.id.selector_currents);

        newSelector.setVisibility(View.GONE);
        topSelector.setVisibility(View.GONE);
        followingSelector.setVisibility(View.GONE);
        discoverSelector.setVisibility(View.GONE);
        notificationsSelector.setVisibility(View.GONE);
        currentsSelector.setVisibility(View.GONE);
        actionBarSubtitle.setVisibility(View.VISIBLE);

        try{

            actionBarTitle.setText(tabTitles[currentPosition]);

            PostListFragment postsFragment;
            DiscoverFragment discoverFragment;
            MeFragment meFragment;

            // The soft keyboard is hidden on every page but 1. getCurrentFocus returns null when
            // nothing has focus, and then the hide is skipped.
            if(currentPosition != 1){
                View view = this.getCurrentFocus();
                InputMethodManager imm = (InputMethodManager)getSystemService(
                        Context.INPUT_METHOD_SERVICE);

                if (view != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

            }

            switch(currentPosition){

                case 0:
                    postsFragment = (PostListFragment)
                            pagerAdapter.fragments.get(0);
                    postsFragment.updateTitle();

                    newSelector.setVisibility(View.VISIBLE);
                    topSelector.setVisibility(View.VISIBLE);
                    break;

                case 1:
                    discoverFragment = (DiscoverFragment)
                            pagerAdapter.fragments.get(1);

                    discoverFragment.showTutorial();

                    followingSelector.setVisibility(View.VISIBLE);
                    discoverSelector.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    meFragment = (MeFragment)
                            pagerAdapter.fragments.get(2);

                    meFragment.showTutorial();

                    notificationsSelector.setVisibility(View.VISIBLE);
                    currentsSelector.setVisibility(View.VISIBLE);
                    break;
                default:
                    actionBarSubtitle.setVisibility(View.GONE);
                    break;



            }
        }catch(Exception e){
            Crashlytics.logException(e);
        }

    }

    /**
     * onCreateOptionsMenu returns true with no items, so the menu still exists. This method
     * therefore runs each time the menu is prepared, redrawing the toolbar and then refreshing the
     * tab fragments.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu){

        updateSelectors();

        refreshTabFragments();

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Calls the setup method of each of the three fragments in page order. An exception from one
     * is logged and skips those after it.
     */
    public void refreshTabFragments(){

        try {
            PostListFragment postsFragment = (PostListFragment)
                    pagerAdapter.fragments.get(0);
            postsFragment.setupTutorial(toolbar);

            DiscoverFragment discoverFragment = (DiscoverFragment)
                    pagerAdapter.fragments.get(1);
            discoverFragment.bindTabButtons();

            MeFragment meFragment = (MeFragment)
                    pagerAdapter.fragments.get(2);
            meFragment.setupTabs();


        }catch(Exception e){
            Crashlytics.logException(e);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    /**
     * Passes this activity for both constructor arguments and sends the token read in onCreate.
     */
    private void loadUserStreams() {

        FetchStreamsRequest request = new FetchStreamsRequest(this,this);

        request.loadUserStreams(userToken);

    }

    @Override
    protected void onResume(){
        super.onResume();

        // The flag stops a second thread from starting while earlier resume work still runs; a
        // resume during that time starts nothing.
        if(!resumeStarted) {
            resumeStarted = true;
            new Thread(new ResumeTasksRunnable(this)).start();
        }
    }

    @Override
    protected void onStop(){

        super.onStop();

        // Ends the timed event whose name comes from the flurry_main string resource.
        FlurryAgent.endTimedEvent(getString(R.string.flurry_main));


    }

    @Override
    protected void onPause(){
       super.onPause();

            // The same guard as onResume, here for the notification scheduling thread.
            if(!pauseStarted) {
            pauseStarted = true;
            new Thread(new ScheduleNotificationsRunnable(this)).start();
        }
    }


    /**
     * Shows the progress bar, builds the dialog on first use, shows it, then fills it with the
     * current user. Only the first call inflates the layout, caches the card's views in fields and
     * loads the font; later calls reuse them. populateShareDialog runs on every call, so the card
     * always shows freshly stored data.
     */
    public void showShareDialog(){

        progressBar.setVisibility(View.VISIBLE);

        if(shareDialog == null){

            shareDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar);

            shareDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            // Sizes the window at 600 by 600 raw pixels, with no density scaling.
            shareDialog.getWindow().setLayout(600, 600);

            shareDialog.setContentView(R.layout.shareprofile_layout);

            shareProfileView = (RelativeLayout)
                    shareDialog.findViewById(R.id.share_profile_view);
            shareImage = (SimpleDraweeView)
                    shareDialog.findViewById(R.id.share_image);
            shareName = (TextView)
                    shareDialog.findViewById(R.id.shareProfile_name);
            shareUsername = (TextView)
                    shareDialog.findViewById(R.id.shareProfile_username);
            shareKarma = (TextView)
                    shareDialog.findViewById(R.id.shareProfile_karma);
            sharePosts = (TextView)
                    shareDialog.findViewById(R.id.shareProfile_Posts);
            karmaView = (LinearLayout)
                    shareDialog.findViewById(R.id.shareProfile_KarmaView);
            postView = (LinearLayout)
                    shareDialog.findViewById(R.id.shareProfile_PostView);
            separatorView = (FrameLayout) shareDialog.findViewById(
                    R.id.shareProfile_separator);
            shareBrand = (TextView) shareDialog.findViewById(R.id.share_brand);

            // Loaded from the app's assets once per dialog and applied to the card's five text
            // views.
            Typeface typeface = Typeface.createFromAsset(
                    getAssets(), "fonts/avenirnextmedium.ttf");

            shareUsername.setTypeface(typeface);
            shareName.setTypeface(typeface);
            shareKarma.setTypeface(typeface);
            sharePosts.setTypeface(typeface);
            shareBrand.setTypeface(typeface);




        }

        // Shown before it is filled; populateShareDialog then writes into views already on screen
        // and starts the screenshot thread.
        shareDialog.show();

        populateShareDialog();

    }

    /**
     * Fills the share card from the stored user, then starts ShareScreenshotRunnable on a new
     * thread once every view is set. Rows under the thresholds are hidden. For example, with
     * totalPosts 0 and totalUpVotes 120, the posts row is hidden and merged becomes true. The
     * karma row then reads 120 followed by the suffix, and the separator is hidden.
     */
    private void populateShareDialog(){

        profileSession = new AppPreferences(this);

        // The separator is only shown when both the post count and the karma are shown
        boolean  merged = false;

        this.currentUser = profileSession.getUser();

        Uri uri = Uri.parse(currentUser.mediumPic);
        shareImage.setImageURI(uri);


        if(this.currentUser.totalPosts < minPosts){
            postView.setVisibility(View.GONE);
            merged = true;
        }else{
            postView.setVisibility(View.VISIBLE);
            String postString;

            // Singular only for exactly one post: 1 gives 1 Post, 3 gives 3 Posts.
            if(currentUser.totalPosts == 1){
                postString = String.valueOf(currentUser.totalPosts)
                        .concat(" Post");
            }else{
                postString = String.valueOf(currentUser.totalPosts)
                        .concat(" Posts");
            }

            sharePosts.setText(postString);
        }

        if(currentUser.totalUpVotes < minKarma){
            karmaView.setVisibility(View.GONE);
            merged = true;
        }else{
            karmaView.setVisibility(View.VISIBLE);
            String karmaString = String.valueOf(currentUser.totalUpVotes)
                    .concat(" Currentsy");
            shareKarma.setText(karmaString);

        }

        if(merged){
            this.separatorView.setVisibility(View.GONE);
        }else{
            this.separatorView.setVisibility(View.VISIBLE);
        }
        // Only null hides the name row; an empty name still shows it.
        if(currentUser.name == null){
            shareName.setVisibility(View.GONE);
        }
        else{
            shareName.setVisibility(View.VISIBLE);
            shareName.setText(currentUser.name);
        }
        shareUsername.setText("@" + currentUser.username);


        new Thread(new ShareScreenshotRunnable(this)).start();

    }


            /**
             * Inserts the bitmap into MediaStore images with the title Title and no description,
             * then parses the string that call returns into a Uri.
             */
            public Uri saveBitmapToUri(Context inContext, Bitmap inImage) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                inImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                String path =
                        MediaStore.Images.Media.insertImage
                                (inContext.getContentResolver(), inImage,
                                        "Title", null);


                return Uri.parse(path);


            }


    @Override
    protected void onDestroy(){

        // A share card still showing goes with the activity.
        if (shareDialog != null) {
            shareDialog.dismiss();
        }
        super.onDestroy();
        // Ends the analytics session opened in onCreate and marks the app inactive for the
        // Facebook events logger.
        FlurryAgent.onEndSession(this);
        AppEventsLogger.deactivateApp(this);

    }


    /**
     * Applies edits made in a child screen to the matching list, and only for RESULT_OK. Row is -1
     * when the extra is missing, and then no list is touched. Request 1 edits the feed, 2 the
     * discover streams and 3 the user's own posts, while 50 reloads the feed. Any throw, such as a
     * row outside its list, is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == RESULT_OK){

            int row = data.getIntExtra("Row", -1);

            try {
                PostListFragment homeFragment =
                        (PostListFragment) pagerAdapter.fragments.get(0);


                switch (requestCode) {
                    case 1:
                        if (row != -1) {

                            // GONE removes the row; otherwise the returned Post replaces it.
                            // sortMode 1 picks topPosts, and any other mode picks newPosts.
                            if (data.getBooleanExtra("GONE", false)) {
                                if (homeFragment.sortMode == 1) {
                                    homeFragment.topPosts.remove(row);
                                } else {
                                    homeFragment.newPosts.remove(row);

                                }
                            } else {

                                if (homeFragment.sortMode == 1) {

                                    homeFragment.topPosts.set(row,
                                            (Post) data.getSerializableExtra("Post"));
                                } else {
                                    homeFragment.newPosts.set(row,
                                            (Post) data.getSerializableExtra("Post"));

                                }
                            }
                            homeFragment.postAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2:

                        DiscoverFragment discoverFragment =
                                (DiscoverFragment) pagerAdapter.fragments.get(1);

                        if (row != -1) {
                            int index = 0;

                            // Tab 0 searches followingStreams and tab 1 searches discoverStreams.
                            // Any other tab leaves index at 0.
                            if (discoverFragment.selectedTab == 0) {
                                index = discoverFragment.followingStreams.
                                        replaceStream((Stream) data.getSerializableExtra("Stream"));
                            } else if (discoverFragment.selectedTab == 1) {

                                index = discoverFragment.discoverStreams.
                                        replaceStream((Stream) data.getSerializableExtra("Stream"));
                            }

                            (discoverFragment.selectedTab == 0 ? discoverFragment.followingStreams
                                    : discoverFragment.discoverStreams).updateSectionStarts();

                            // The adapter is notified unless the index is -1. When selectedTab is
                            // neither 0 nor 1, index stays 0, so it is still notified.
                            if (index != -1) {
                                discoverFragment.adapter.notifyDataSetChanged();
                            }

                        }

                        break;
                    case 3:

                        MeFragment meFragment =
                                (MeFragment) pagerAdapter.fragments.get(2);

                        // Applied only while the MeFragment shows tab 1.
                        if (row != -1 && meFragment.currentTab == 1) {
                            if (data.getBooleanExtra("GONE", false)) {

                                meFragment.posts.remove(row);

                            } else {

                                meFragment.posts.set(row,
                                        (Post) data.getSerializableExtra("Post"));


                            }
                            meFragment.myPostsAdapter.notifyDataSetChanged();
                        }
                    // Case 3 has no break and runs into default, whose check fails for 3, so
                    // nothing more happens for it.
                    default:
                        if (requestCode == 50) {
                            // With no stream selected, the whole new-posts feed reloads; otherwise
                            // only that stream's new posts do.
                            if (homeFragment.stream == null) {
                                homeFragment.loadNewPosts();
                            } else {
                                homeFragment.loadStreamNewPosts(homeFragment.stream);
                            }
                        }
                        break;

                }
            }catch(Exception e){
                Crashlytics.logException(e);
            }
        }
    }

    /**
     * Sets text on a view, so callers must be on the UI thread.
     */
    public void updateKarmaButton(User user){
        karmaButton.setText(String.valueOf(user.totalUpVotes));
    }
}
