/*
 * Opens NewPost for the tapped stream and passes the stream along. If the list was launched by an
 * ACTION_SEND share, the shared text or image is passed on too.
 */
package com.aldenor.currents.NewPost;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.aldenor.currents.DataTypes.Stream;
import com.aldenor.currents.R;

class StreamShareClickListener implements View.OnClickListener {
    final StreamAdapter adapter;
    final Stream stream;

    StreamShareClickListener(StreamAdapter adapter, Stream stream) {
        this.adapter = adapter;
        this.stream = stream;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, NewPost.class);

        // This clears mContext on the adapter's Stream as well, as it is the same object.
        stream.mContext = null;

        // The Stream goes into the intent as an extra, after its context has been cleared.
        intent.putExtra("Stream", stream);

        String action = adapter.intent.getAction();
        String type = adapter.intent.getType();

        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                intent.putExtra("Shared_text", adapter.intent.getStringExtra(Intent.EXTRA_TEXT));
            } else if (type.startsWith("image/")) {
                intent.putExtra("Shared_Image", (Uri) adapter.intent.getParcelableExtra(Intent.EXTRA_STREAM));
            }
        }

        ((Activity)adapter.context).startActivityForResult(intent, 20);
        ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
}
