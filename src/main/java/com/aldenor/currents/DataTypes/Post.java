/*
 * Parses a post JSON object into public fields, including its author as a User and its stream as a
 * Stream, and formats its creation time as a short relative label. Required keys are read first;
 * if one is missing, the error is logged and the constructor returns early, which also skips the
 * media URLs. Downvote, sticky and location default to false when absent. Media URLs stay null
 * when the media object or the key being read is missing.
 */
package com.aldenor.currents.DataTypes;

import android.content.Context;
import android.text.format.DateUtils;

import com.crashlytics.android.Crashlytics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Post implements Serializable {

    public Context mContext;
    public String id;
    public String text;
    public Boolean isUpvote;
    public Boolean isDownvote;
    public Boolean isSticky = false;
    public Boolean hasLocation;
    public Integer upVoteCount;
    public Integer commentCount;
    public long timeCreated;
    public Double latitude;
    public Double longitude;
    public String mediumUrl;
    public String thumbnailUrl;
    public String originalUrl;
    public User user;
    public Stream stream;

    public Post() {
    }

    public Post(JSONObject postsData) {
        try {
            this.id = postsData.getString("id");
            this.text = postsData.getString("status");
            // Upvotes are read from the swells count, which pairs with the isSwelled state read
            // below.
            this.upVoteCount = postsData.getJSONObject("counts").getInt("swells");
            this.commentCount = postsData.getJSONObject("counts").getInt("comments");
            this.timeCreated = postsData.getLong("createdAt");
            this.isUpvote = postsData.getJSONObject("states").getBoolean("isSwelled");
            // The User and Stream constructors catch their own parse errors, so a malformed nested
            // object gives a partly filled object instead of aborting this post; only a missing
            // user or stream key ends parsing here.
            this.user = new User(postsData.getJSONObject("user"));
            this.stream = new Stream(postsData.getJSONObject("stream"));

            try {
                this.isDownvote = postsData.getJSONObject("states").getBoolean("isDownvoted");
            } catch (JSONException e) {
                this.isDownvote = false;
            }
            try {
                this.isSticky = postsData.getJSONObject("states").getBoolean("isSticky");
            } catch (JSONException e) {
                this.isSticky = false;
            }
            // If locationSet is read but the location object is missing, the catch overwrites
            // hasLocation with false. If locationSet itself is missing, the coordinates are never
            // read and stay null.
            try {
                this.hasLocation = postsData.getBoolean("locationSet");
                this.latitude = postsData.getJSONObject("location").getDouble("latitude");
                this.longitude = postsData.getJSONObject("location").getDouble("longitude");
            } catch (JSONException e) {
                this.hasLocation = false;
            }


        } catch (JSONException e) {
            Crashlytics.logException(e);
            return;
        }
        try {
            // Keys are read in order, so thumbnailUrl can be set while mediumUrl and originalUrl
            // stay null when a later key is missing.
            this.thumbnailUrl = postsData.getJSONObject("media").getString("thumbnail");
            this.mediumUrl = postsData.getJSONObject("media").getString("medium");
            this.originalUrl = postsData.getJSONObject("media").getString("original");

        } catch (JSONException e) {
            // Ignore, the media fields are optional
        }

    }
    public String getRelativeTime() {
        // DateUtils measures timeCreated against the current time in epoch milliseconds, so
        // createdAt must be in that unit; for example, "5 minutes ago" becomes "5 minutes".
        String text = (String) DateUtils.getRelativeTimeSpanString(this.timeCreated);
        return text.replace(" ago", "");
    }

    @Override
    public String toString() {
        return "Post [id=" + id + ", text=" + text + ", isUpvote=" + isUpvote + ", isDownvote=" + isDownvote
                + ", hasLocation=" + hasLocation + ", upVoteCount=" + upVoteCount + ", commentCount=" + commentCount
                + ", timeCreated=" + timeCreated + ", latitude=" + latitude + ","
                + "longitude=" + longitude + ", mediumUrl=" + mediumUrl + ", originalUrl="
                + originalUrl + ", mContext=" + mContext + "]";
    }
}
