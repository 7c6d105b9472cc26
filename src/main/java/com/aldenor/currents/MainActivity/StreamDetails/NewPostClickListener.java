/*
 * Handles the floating new-post button. It logs a Flurry event naming the action and the stream,
 * then opens StreamSelection for this stream and waits for its result under request code 50.
 */
package com.aldenor.currents.MainActivity.StreamDetails;

import android.content.Intent;
import android.view.View;

import com.aldenor.currents.NewPost.StreamSelection;
import com.aldenor.currents.R;

import java.util.HashMap;
import java.util.Map;

class NewPostClickListener implements View.OnClickListener {
    final StreamDetails streamDetails;

    NewPostClickListener(StreamDetails streamDetails) {
        this.streamDetails = streamDetails;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> params = new HashMap<>();
        params.put(streamDetails.getString(R.string.flurry_action), streamDetails.getString(R.string.flurry_new_post));
        params.put(streamDetails.getString(R.string.flurry_stream), streamDetails.stream.name);

        com.flurry.android.FlurryAgent.logEvent(streamDetails.getString(R.string.flurry_streamdetails_action), params);
        Intent intent = new Intent(streamDetails, StreamSelection.class);
        // The stream is put into the intent by serialization, so its activity reference is cleared
        // first.
        streamDetails.stream.mContext = null;
        intent.putExtra("Stream", streamDetails.stream);
        // With RESULT_OK, request code 50 makes StreamDetails.onActivityResult reload the newest
        // posts.
        streamDetails.startActivityForResult(intent, 50);
        streamDetails.overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);


    }
}
