/*
 * Toggles the subscription of the stream on a stream card. It sends the request, flips
 * isSubscribed at once, adds the stream to the application's list or removes it, and relabels the
 * button from the new state.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Context;
import android.view.View;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.VolleyApplication;

class SubscribeClickListener implements View.OnClickListener {
    final PostViewHolder viewHolder;
    final Context context;
    final Stream stream;

    SubscribeClickListener(PostViewHolder viewHolder, Context context, Stream stream) {
        this.viewHolder = viewHolder;
        this.context = context;
        this.stream = stream;
    }

    @Override
    public void onClick(View view) {
        new SubscribeRequest(this, context).toggleSubscription(stream);

        // The flag is flipped here instead of in the response handler, so the label changes
        // immediately without waiting for the server.
        stream.isSubscribed = !stream.isSubscribed;
        VolleyApplication volleyApplication = (VolleyApplication) context.getApplicationContext();
        if (stream.isSubscribed) {
            volleyApplication.addStream(stream);
        } else {
            volleyApplication.removeStream(stream);
        }
        // The label is read after the flip, so it reflects the state the tap just set.
        viewHolder.subscribeView.setText(stream.getSubscriptionLabel(context));
    }
}
