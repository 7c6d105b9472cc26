/*
 * Shows the signed-in user's own screen with two tabs, notifications and own posts, in one
 * CurrentsRecyclerView. onCreateView builds the shared fullscreen dialog, queues and token, starts
 * the notification and user requests, and shows the notifications adapter first. setupTabs takes
 * the tab buttons and subtitle from MainActivity; showTutorial points at those buttons, so
 * setupTabs must run first. onResume rebuilds the adapter for currentTab, and vertical scroll
 * gestures hide or show the action bar.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Notifications;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.MainActivity.MainActivity;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

public class MeFragment extends Fragment implements ObservableScrollViewCallbacks {

	/**
	 * A single list shows both tabs; the tab listeners and onResume swap the adapter on it.
	 */
	public CurrentsRecyclerView recyclerView;

	AppPreferences appPreferences;
	User currentUser;

	public MeAdapter myPostsAdapter;
	public NotificationsAdapter notificationsAdapter;

	/**
	 * Passed by reference into MeAdapter, so requests that fill this list feed the adapter.
	 */
	public ArrayList<Post> posts = new ArrayList<>();
	public ArrayList<Notifications> notifications = new ArrayList<>();

	Dialog fullscreenDialog;
	public RequestQueue requestQueue;
	private RequestQueue volleyQueue;
	public RequestQueue imageQueue;
	private String token;
	MainActivity mainActivity;

	ImageButton notificationsButton;
	ImageButton myPostsButton;
	/**
	 * 0 is the notifications tab and any other value the posts tab, as checked in onResume; it is
	 * also the key into titles.
	 */
	public int currentTab = 0;
	TextView titleView;

	/**
	 * Subtitle text per tab: 0 for notifications, 1 for active posts.
	 */
	HashMap<Integer, String> titles = new HashMap<>();

	/**
	 * The tutorial sequence is stored under this key.
	 */
	private String tutorialKey = "Me_Tutorial";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.me, container, false);

		appPreferences = new AppPreferences(getActivity());
		currentUser = appPreferences.getUser();

		titles.put(0, getActivity().getResources().getString(R.string.actionbar_notifications));
		titles.put(1, getActivity().getResources().getString(R.string.actionbar_activeposts));

		recyclerView = (CurrentsRecyclerView) rootView.findViewById(R.id.me_list);

		volleyQueue = VolleyApplication.getRequestQueue(getActivity().getApplicationContext());

		fullscreenDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fullscreenDialog.setContentView(R.layout.fullscreen_image);
		fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Both the general queue and the image queue come from VolleyApplication.getRequestQueue.
		requestQueue = VolleyApplication.getRequestQueue(getActivity());
		imageQueue = VolleyApplication.getRequestQueue(getActivity());

		VolleyApplication application = (VolleyApplication)getActivity().getApplicationContext();
		try {
			token = application.getToken();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

		// Started before the adapters exist; the request receives this fragment and writes into
		// the shared notifications list.
		loadNotifications();

		// Both adapters use the same fullscreen dialog, and both get isSelf true because this is
		// the user's own screen.
		myPostsAdapter = new MeAdapter(posts, fullscreenDialog, currentUser, true, recyclerView, imageQueue);
		notificationsAdapter = new NotificationsAdapter(notifications, fullscreenDialog, currentUser, true, requestQueue);

		// Notifications are shown first, matching the starting currentTab of 0.
		recyclerView.setAdapter(notificationsAdapter);

		recyclerView.setLayoutManager(new LayoutManager(getActivity().getApplicationContext()));

		recyclerView.setScrollViewCallbacks(this);

		loadCurrentUser();

		return rootView;
	}

	/**
	 * Reads the selector buttons and subtitle view from MainActivity, so the host activity must be
	 * a MainActivity with those views ready.
	 */
	public void setupTabs() {

		notificationsButton = ((MainActivity)getActivity()).notificationsSelector;
		myPostsButton = ((MainActivity)getActivity()).currentsSelector;
		titleView = ((MainActivity)getActivity()).actionBarSubtitle;

		notificationsButton.setOnClickListener(new NotificationsTabClickListener(this));
		myPostsButton.setOnClickListener(new CurrentsTabClickListener(this));
	}

	/**
	 * Uses notificationsButton and myPostsButton as targets, so setupTabs must have run first.
	 */
	public void showTutorial() {

		uk.co.deanwild.materialshowcaseview.ShowcaseConfig scheme = new uk.co.deanwild.materialshowcaseview.ShowcaseConfig();
		int color = getResources().getColor(R.color.ColorBackgroundTutorial);
		scheme.setMaskColor(color);
		scheme.setDismissTextColor(getResources().getColor(R.color.ColorWhite));
		scheme.setContentTextColor(getResources().getColor(R.color.ColorWhite));
		scheme.setDelay(300L);

		// The tutorialKey gives the sequence an identity under the showcase library.
		uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence tutorial = new uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence(getActivity(), tutorialKey);
		tutorial.setConfig(scheme);

		tutorial.addSequenceItem(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
				.setTarget(notificationsButton)
				.setDismissText(getString(R.string.tutorial_next))
				.setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
				.setContentText(getString(R.string.tutorial_me_notifications))
				.setDismissOnTouch(true)
				.build());

		tutorial.addSequenceItem(new uk.co.deanwild.materialshowcaseview.MaterialShowcaseView.Builder(getActivity())
				.setTarget(myPostsButton)
				.setDismissText(getString(R.string.tutorial_done))
				.setMaskColour(getResources().getColor(R.color.ColorBackgroundTutorial))
				.setContentText(getString(R.string.tutorial_me_myposts))
				.setDismissOnTouch(true)
				.build());

		// The sequence shows the notifications step first, then the posts step.
		tutorial.start();

		// action bar title
		try {
			// If titleView is still null because setupTabs has not run, the NullPointerException
			// is caught and logged.
			titleView.setText(titles.get(currentTab));
		} catch (Exception e) {
			Crashlytics.logException(e);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mainActivity = (MainActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();

		// onCreateView also loads the user, so the first display requests it twice.
		loadCurrentUser();

		// Reads the user again from preferences so the rebuilt adapter gets the current stored
		// user.
		currentUser = appPreferences.getUser();

		// A new adapter is built each time, so the bindings and dialog for the visible tab are
		// reset on every resume.
		if (currentTab == 0) {
			notificationsAdapter = new NotificationsAdapter(notifications, fullscreenDialog, currentUser, true, requestQueue);
			recyclerView.setAdapter(notificationsAdapter);
		} else {
			myPostsAdapter = new MeAdapter(posts, fullscreenDialog, currentUser, true, recyclerView, imageQueue);
			recyclerView.setAdapter(myPostsAdapter);
		}
	}

	private void loadCurrentUser() {
		new UserRequest(this, getActivity()).getCurrentUser(token);
	}

	final void loadActivePosts() {
		new PostsRequest(this, getActivity()).load(token);
	}

	@Override
	public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

	}

	@Override
	public void onDownMotionEvent() {

	}

	final void loadNotifications() {
		new NotificationsRequest(this, getActivity()).getNotifications(token);
	}

	/**
	 * Hides the action bar after an upward scroll and shows it after a downward scroll; other
	 * states, and a missing action bar, leave it as it is.
	 */
	@Override
	public void onUpOrCancelMotionEvent(ScrollState scrollState) {
		ActionBar ab = ((AppCompatActivity)getActivity()).getSupportActionBar();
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
