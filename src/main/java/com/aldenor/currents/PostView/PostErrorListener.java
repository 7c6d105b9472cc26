package com.aldenor.currents.PostView;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.Post;
import com.aldenor.currents.R;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

/**
 * Error code 3004 ends the activity with the same extras as finishWithResult: GONE=true, the
 * adapter's row and the post. The caller can then drop the post. Other codes are ignored.
 */
class PostErrorListener implements Response.ErrorListener {

    final PostDetailAdapter adapter;
    final Post post;

    PostErrorListener(PostDetailAdapter adapter, Post post) {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The adapter's context must be an Activity, because the casts below throw otherwise.
        ApiErrorHandler apiErrorHandler = new ApiErrorHandler(error, adapter.context);
        try {
            if (apiErrorHandler.getErrorCode() == 3004) {
                Intent data = new Intent();
                data.putExtra("GONE", true);
                data.putExtra("Row", adapter.row);
                data.putExtra("Post", post);
                ((Activity)adapter.context).setResult(Activity.RESULT_OK, data);
                ((Activity)adapter.context).finish();
                ((Activity)adapter.context).overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }
        } catch (JSONException exception) {
            // A JSONException from reading the error code is only logged.
            Crashlytics.logException(exception);
        }
    }
}
