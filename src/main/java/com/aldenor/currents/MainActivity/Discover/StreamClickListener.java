package com.aldenor.currents.MainActivity.Discover;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.MainActivity.StreamDetails.StreamDetails;
import com.aldenor.currents.R;
import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

class StreamClickListener implements View.OnClickListener {

    final StreamAdapter adapter;
    final int position;
    final Stream stream;

    /**
     * Creates a new {@link StreamClickListener}
     * @param adapter the {@link StreamAdapter} that owns this listener
     * @param position the position of the {@link Stream} in the {@link DiscoverFragment#adapter}
     * @param stream the {@link Stream} that this listener is attached to
     */
    StreamClickListener(StreamAdapter adapter, int position, Stream stream) {
        this.adapter = adapter;
        this.position = position;
        this.stream = stream;
    }

    @Override
    public void onClick(View v) {

        // adapter.context must be an Activity, since it is cast to one to start StreamDetails with
        // request code 2.
        Intent openStreamDetailsIntent = new Intent(adapter.context, StreamDetails.class);
        // Row is the adapter position, which counts section headers, so the first stream of the
        // first section is Row 1.
        openStreamDetailsIntent.putExtra("Row", position);
        // putExtra needs Stream to be Serializable or Parcelable.
        openStreamDetailsIntent.putExtra("Stream", stream);

        // data carries the selected stream's name under the flurry_stream key.
        Map<String, String> data = new HashMap<String, String>();
        data.put(adapter.context.getString(R.string.flurry_stream), stream.name);
        FlurryAgent.logEvent(adapter.context.getString(R.string.flurry_stream_select), data);

        ((Activity)adapter.context).startActivityForResult(openStreamDetailsIntent, 2);
        ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
