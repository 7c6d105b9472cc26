/*
 * Feeds a RecyclerView with one profile header at position 0, followed by one row per
 * notification. Views are created and bound through MeNotificationProfileViewHolder. Each bound
 * row gets a NotificationClickListener that calls back into openNotification and markAsRead, and
 * these send network requests with the token read from the application at construction. The
 * context and recyclerView fields are filled only when a view holder is created, so those methods
 * and the touch listeners rely on inflation having happened first.
 */
package com.aldenor.currents.MainActivity.Me;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.RequestQueue;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Notifications;
import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.DataTypes.User;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;
import com.flurry.android.FlurryAgent;
import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;
import com.tonicartos.superslim.LayoutManager;
import com.tonicartos.superslim.LinearSLM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NotificationsAdapter extends RecyclerView.Adapter {

	private boolean isSelf;

	Context context;
	ObservableRecyclerView recyclerView;
	List<Notifications> notifications;
	Stream stream;
	Dialog dialog;
	String token;
	RequestQueue requestQueue;
	User user;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, final int position) {
		bindViewHolder((MeNotificationProfileViewHolder) vh, position);
	}

	public NotificationsAdapter(List<Notifications> notifications, Dialog dialog, User user, boolean isSelf, RequestQueue requestQueue) {
		this.notifications = notifications;
		this.stream = null;
		this.dialog = dialog;
		this.user = user;
		this.requestQueue = requestQueue;
		try {
			// If the application context is not a VolleyApplication or getToken throws, the error
			// is logged and token stays null.
			this.token = ((VolleyApplication)dialog.getContext().getApplicationContext()).getToken();
		} catch(Exception e){
			Crashlytics.logException(e);
		}
		this.isSelf=isSelf;

	}

	// View type 0 is the profile header, 2 is a notification row
	public MeNotificationProfileViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		MeNotificationProfileViewHolder holder;
		context = parent.getContext();
		recyclerView = (ObservableRecyclerView) parent;

		switch (viewType) {
			// Any view type other than 0 becomes a notification row of type 2.
			default:
				View notificationRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_cell, parent, false);
				holder = new MeNotificationProfileViewHolder(notificationRow, 2);
				break;
			case 0:
				View profileRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_cell, parent, false);
				holder = new MeNotificationProfileViewHolder(profileRow, 0);
				break;
		}


		return holder;
	}

	@Override
	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;

		} else {
			return 2;

		}
	}

	public void bindViewHolder(MeNotificationProfileViewHolder vh, final int position) {
		View view = vh.itemView;
		LayoutManager.LayoutParams layoutParams = LayoutManager.LayoutParams.from(view.getLayoutParams());
		layoutParams.setSlm(LinearSLM.ID);
		switch (vh.getItemViewType()) {
			default:
				// Offsets by one for the header: position 1 shows notifications.get(0).
				Notifications notification = notifications.get(position - 1);

				DismissTouchListener dismissTouchListener = new DismissTouchListener(this);
				view.setOnClickListener(new NotificationClickListener(this, notification, position, vh));
				view.setOnTouchListener(dismissTouchListener);
				// Each bind installs a new listener on the whole list, replacing the previous one.
				recyclerView.setOnTouchListener(dismissTouchListener);


				// Marks this item's own position as the first position of its section.
				layoutParams.setFirstPosition(position);

				vh.bindNotification(notification, context);

				break;
			case 0:
				layoutParams.setFirstPosition(position);
				view.setLayoutParams(layoutParams);
				// isSelf is passed through to the profile binding.
				vh.bindProfile(user, context, this.isSelf);
				break;

		}
		view.setLayoutParams(layoutParams);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes when rows before it are inserted or removed.
		return position;
	}

	@Override
	public int getItemCount() {
		// Adds one for the header, so an empty notification list still shows the profile row.
		return notifications.size() + 1;
	}

	void openNotification(Notifications notification, int row) {

		// Flurry event
		Map<String, String> analytics = new HashMap<String, String>();
		// Records an analytics event under the me key with the notification-open action.
		analytics.put(context.getString(R.string.flurry_action), context.getString(R.string.flurry_notification_open));

		FlurryAgent.logEvent(context.getString(R.string.flurry_me), analytics);

		NotificationOpenRequest request = new NotificationOpenRequest(this, context, row);
		// The response listener opens the fetched post, and row is passed along for its Row extra.
		request.getPost(token, notification.objectId);
	}

	void markAsRead(Notifications notification){
		// The item is flagged read locally before the request is sent, so a rebind shows it as
		// read whatever the server returns.
		notification.isRead = true;
		MarkReadRequest request = new MarkReadRequest(this, context);

		request.markNotificationRead(token, notification.id);
	}
}
