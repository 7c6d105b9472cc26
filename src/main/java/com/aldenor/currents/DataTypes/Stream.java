/*
 * Parses a stream JSON object into public fields and picks its subscription label from resources.
 * Keys are read in a fixed order, and the first missing one logs the error and leaves the later
 * fields unset. The exception is streamType, which falls back to the "Communities" section that
 * StreamSectionList uses for grouping.
 */
package com.aldenor.currents.DataTypes;

import android.content.Context;

import com.crashlytics.android.Crashlytics;
import com.aldenor.currents.R;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Stream implements Serializable {

    public String id;
    public String name;
    public String description;
    public String location;
    public Boolean isSubscribed;
    public Boolean hasLocation;
    public Double latitude;
    public Double longitude;
    public String section = "Communities";
    public Context mContext;

    /**
     * The keys are read in order. A missing location or city object leaves name, description and
     * the flags null; a city without a name leaves location null, to be looked up.
     */
    public Stream(JSONObject streamData) {
        try {
            this.id = streamData.getString("id");
            this.latitude = streamData.getJSONObject("location").getDouble("latitude");
            this.longitude = streamData.getJSONObject("location").getDouble("longitude");
            this.location = streamData.getJSONObject("city").optString("name", null);
            this.name = streamData.getString("name");
            this.description = streamData.getString("description");
            this.isSubscribed = streamData.getBoolean("isSubscribed");
            this.hasLocation = streamData.getBoolean("locationSet");


            try {
                // section is the key that StreamSectionList.addStream groups by, so a stream
                // without streamType joins the Communities section.
                this.section = streamData.getString("streamType");
            } catch (JSONException e) {
                this.section = "Communities";
            }
        } catch (JSONException e) {
            Crashlytics.logException(e);
        }
    }

    public String getSubscriptionLabel(Context context) {
        // isSubscribed is a Boolean that gets unboxed here, so a stream whose parsing stopped
        // before that key makes this call throw.
        if (this.isSubscribed) {
            return context.getApplicationContext().getString(R.string.streamSubscribed);
        } else {
            return context.getApplicationContext().getString(R.string.streamUnsubscribed);
        }
    }


    @Override
    public String toString() {
        return "Stream [id=" + id + ", name=" + name + ", description=" + description
                + ", location=" + location + ", isSubscribed=" + isSubscribed + ", latitude=" + latitude
                + ", longitude=" + longitude + ", mContext=" + mContext + ", hasLocation=" + hasLocation + "]";
    }
}
