/*
 * Shows another user's profile and posts, using the User passed in the intent and a MeAdapter
 * built with isSelf false. onCreate starts the posts request, which fills the shared posts list,
 * then attaches the adapter and sets up the action bar. When a post opened from this list returns
 * with a result, onActivityResult removes or replaces that row. Flurry times the visit from
 * onResume to onStop.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.AppPreferences;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.MainActivity.CurrentsRecyclerView;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.flurry.android.FlurryAgent;
import com.tonicartos.superslim.LayoutManager;

import java.util.ArrayList;

public class PublicProfile extends AppCompatActivity {

	CurrentsRecyclerView list;
	Dialog fullscreenDialog;
	private AppPreferences session;
	public RequestQueue requestQueue;
	private RequestQueue fetchQueue;
	private User profileUser;

	private String token;
	ArrayList<Post> posts = new ArrayList<Post>();
	private User currentUser;

	MeAdapter adapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_profile);

		// The launching intent must carry a serialized User under "User"; the title and the posts
		// request both read from it.
		profileUser = (User) getIntent().getSerializableExtra("User");

		session = new AppPreferences(this);
		currentUser = session.getUser();

		list = (CurrentsRecyclerView) findViewById(R.id.public_profile_list);

		fetchQueue = VolleyApplication.getRequestQueue(getApplicationContext());
		requestQueue = VolleyApplication.getRequestQueue(getApplicationContext());


		fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		fullscreenDialog.setContentView(R.layout.fullscreen_image);
		fullscreenDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// If getApplicationContext is not a VolleyApplication or getToken fails, the error is
		// logged and token stays null.
		VolleyApplication application = (VolleyApplication)getApplicationContext();
		try {
			token = application.getToken();
		} catch (Exception e) {
			Crashlytics.logException(e);
		}

		// Called before the adapter exists; the request receives this activity and fills the same
		// posts list that the adapter is given next.
		loadPosts();

		// isSelf false marks the profile cell as another user's profile.
		adapter = new MeAdapter(posts, fullscreenDialog, profileUser, false, list, requestQueue);
		list.setAdapter(adapter);

		list.setLayoutManager(new LayoutManager(getApplicationContext()));

		ActionBar actionBar =  getSupportActionBar();
		actionBar.setTitle(profileUser.username);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				// Plays the slide-out transition used for going back to the previous screen.
				overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// true starts a timed event; onStop ends it with the same name.
		FlurryAgent.logEvent(getString(R.string.flurry_public_profile), true);
	}

	@Override
	protected void onStop() {
		super.onStop();

		FlurryAgent.endTimedEvent(getString(R.string.flurry_public_profile));
	}

	private void loadPosts() {
		new PublicProfileRequest(this, this).load(token, profileUser);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (resultCode == RESULT_OK) {

			// A result with no "Row" extra gives -1, which skips the update below.
			int row = data.getIntExtra("Row", -1);

			switch (requestCode) {
				// The post rows start PostActivity with request code 3 (PostClickListener).
				case 3:
					// refresh the selected post
					if (row != -1) {
						try {
							// "GONE" set to true removes the row; otherwise the returned Post
							// replaces it. An index outside the list throws, and the catch below
							// logs it.
							if (data.getBooleanExtra("GONE", false)) {
								posts.remove(row);
							} else {
								Post post = (Post) data.getSerializableExtra("Post");
								posts.set(row, post);
							}
							// Rebinds every cell, since removing a post shifts the positions of
							// every later header and post pair.
							adapter.notifyDataSetChanged();
						} catch (Exception e) {
							Crashlytics.logException(e);
						}
					}
					break;


				default:
					break;
			}
		}
	}
}
