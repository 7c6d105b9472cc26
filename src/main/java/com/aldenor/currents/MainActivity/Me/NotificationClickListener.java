/*
 * Click handler for one notification row. It opens and marks as read any notification that is not
 * of the UnlockStream type, then redraws the row's icon.
 */
package com.aldenor.currents.MainActivity.Me;

import android.view.View;

import com.aldenor.currents.DataTypes.Notifications;

class NotificationClickListener implements View.OnClickListener {
    final NotificationsAdapter adapter;
    final Notifications notification;
    final int position;
    final MeNotificationProfileViewHolder vh;

    NotificationClickListener(NotificationsAdapter adapter, Notifications notification, int position, MeNotificationProfileViewHolder vh) {
        this.adapter = adapter;
        this.notification = notification;
        this.position = position;
        this.vh = vh;
    }

    @Override
    public void onClick(View view) {
        // UnlockStream notifications are neither opened nor marked read on click.
        if (notification.mType != Notifications.notificationType.UnlockStream) {
            adapter.openNotification(notification, position);
            adapter.markAsRead(notification);
        }

        // Runs for every type, so the isRead flag that markAsRead sets locally shows in the icon
        // at once.
        vh.bindNotificationIcon(notification);

    }
}
