/*
 * Handles a failed comment request. ApiErrorHandler decodes the error, and when its code is 6003
 * the comment is removed from the adapter's comments list and the list is redrawn. Other codes
 * leave the list as it is.
 */
package com.aldenor.currents.PostView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.DataTypes.PostSummary;
import com.aldenor.currents.network.ApiErrorHandler;

import org.json.JSONException;

class CommentErrorListener implements Response.ErrorListener {

    final PostDetailAdapter adapter;
    final PostSummary comment;

    CommentErrorListener(PostDetailAdapter adapter, PostSummary comment) {
        this.adapter = adapter;
        this.comment = comment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ApiErrorHandler apiErrorHandler = new ApiErrorHandler(error, adapter.context);
        try {
            if(apiErrorHandler.getErrorCode() == 6003) {
                adapter.comments.remove(comment);
                // Removing the item alone does not tell the RecyclerView that its data changed;
                // this call makes it rebind every row.
                adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            // getErrorCode can throw when the error body is not the JSON it expects; the failure
            // is logged and the list is left untouched.
            Crashlytics.logException(e);
        }
    }
}
