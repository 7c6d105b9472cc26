package com.aldenor.currents.MainActivity;

import android.content.Context;

import com.android.volley.Response;
import com.aldenor.currents.network.UserApi;

/** Volley request to {@link com.aldenor.currents.network.UserApi} sent by {@link ChangePasswordClickListener} */
class HasPasswordRequest extends UserApi {

    /**************************************************************************
     * Fields
     *************************************************************************/
    final ChangePasswordClickListener clickListener;

    /**************************************************************************
     * Constructor
     *************************************************************************/
    /**
     * Creates a new {@link HasPasswordRequest}
     * @param clickListener the {@link ChangePasswordClickListener} responsible for sending this request
     * @param context the {@link android.app.Activity} that the userApi belongs to
     */
    HasPasswordRequest(ChangePasswordClickListener clickListener, Context context) {
        // The context goes on to UserApi; ChangePasswordClickListener passes the fragment's activity.
        super(context);
        // Kept so code handed this request can reach the owning fragment through
        // clickListener.fragment.
        this.clickListener = clickListener;
    }

    /**************************************************************************
     * Class Methods
     *************************************************************************/
    /** Not used here as we will not be listening to errors
     * @see  com.aldenor.currents.network.UserApi#createErrorListener() */
    @Override
    public Response.ErrorListener createErrorListener() { return null; }

    /** Returns the listener that handles the response
     * @see com.aldenor.currents.network.UserApi#createStringListener() */
    @Override
    public Response.Listener<String> createStringListener() { return new HasPasswordResponseListener(this); }

}
