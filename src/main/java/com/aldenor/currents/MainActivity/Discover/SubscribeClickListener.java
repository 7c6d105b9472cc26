/*
 * Toggles a stream's subscription when its button in a stream cell is clicked. It sends a
 * SubscribeRequest and flips isSubscribed. It then adds the stream to, or removes it from, the
 * application's list and updates the holder's button image.
 */
package com.aldenor.currents.MainActivity.Discover;

import android.content.Context;
import android.view.View;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.R;
import com.aldenor.currents.VolleyApplication;

class SubscribeClickListener implements View.OnClickListener {

    final StreamViewHolder holder;
    final Context context;
    final Stream stream;

    SubscribeClickListener(StreamViewHolder holder, Context context, Stream stream) {
        this.holder = holder;
        this.context = context;
        this.stream = stream;
    }

    @Override
    public void onClick(View v) {
        new SubscribeRequest(this, context).toggleSubscription(stream);

        // The flag is flipped right after the request call, without reading any response.
        stream.isSubscribed = !stream.isSubscribed;
        VolleyApplication app = (VolleyApplication)context.getApplicationContext();
        if (stream.isSubscribed) {
            app.addStream(stream);
            holder.subscribeButton.setImageResource(R.drawable.post_subscribed);
        } else {
            app.removeStream(stream);
            holder.subscribeButton.setImageResource(R.drawable.post_notsubscribed);
        }
    }
}
