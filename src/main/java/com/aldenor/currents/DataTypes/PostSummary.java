/*
 * Holds a lighter post record parsed from JSON: its text is under "text" rather than "status", it
 * has a flagged state, and it has no stream, media or comment count. A missing required key logs
 * the error and leaves the remaining fields null.
 */
package com.aldenor.currents.DataTypes;

import android.text.format.DateUtils;

import com.crashlytics.android.Crashlytics;

import org.json.JSONException;
import org.json.JSONObject;

public class PostSummary {
    public String id;
    public String text;
    public Integer upVoteCount;
    public Boolean isUpvote;
    public Boolean isDownvote;
    public long timeCreated;
    public Boolean isFlagged;
    public User user;

    public PostSummary(JSONObject postsData) {


        try {
            this.id = postsData.getString("id");
            this.text = postsData.getString("text");
            this.timeCreated = postsData.getLong("createdAt");
            this.isUpvote = postsData.getJSONObject("states").getBoolean("isSwelled");
            try {
                this.isDownvote = postsData.getJSONObject("states").getBoolean("isDownvoted");
            } catch (JSONException e) {
                this.isDownvote = false;
            }
            this.upVoteCount = postsData.getJSONObject("counts").getInt("swells");
            // isFlagged is required and is read before the user, so a response without it also
            // leaves user null.
            this.isFlagged = postsData.getJSONObject("states").getBoolean("isFlagged");
            this.user = new User(postsData.getJSONObject("user"));


        } catch (JSONException e) {
            Crashlytics.logException(e);
        }

    }

    public String getRelativeTime() {
        String text = (String) DateUtils.getRelativeTimeSpanString(this.timeCreated);
        // Formats the same way as Post, turning "3 hours ago" into "3 hours".
        return text.replace(" ago", "");
    }
}
