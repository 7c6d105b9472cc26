/*
 * Parses a user JSON object into profile fields and prints them for debugging. Identity and counts
 * are required: a missing one logs the error and returns, leaving the later fields null and the
 * image fields at their built-in defaults. The media object is optional, and each image key it
 * contains replaces its default in order.
 */
package com.aldenor.currents.DataTypes;

import com.crashlytics.android.Crashlytics;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Serializable {
    public String id;
    public String name;
    public String username;
    public String bio;
    public Integer totalUpVotes;
    public Integer totalPosts;
    /**
     * These defaults remain when the JSON has no media object; a partial media object replaces
     * only the keys before the first missing one.
     */
    public String thumbnailPic = "http://app.example/images/thumbnail.jpg";
    public String mediumPic = "http://app.example/images/medium.jpg";
    public String originalPic = "http://app.example/images/original.jpg";

    public User() {
    }

    public User(JSONObject userData) {

        try {
            this.id = userData.getString("id");
            this.name = userData.getString("name");
            this.username = userData.getString("screenName");
            // The bio comes from the nested userProfile object and the counts from userCounts; if
            // either object is missing, parsing ends here.
            this.bio = userData.getJSONObject("userProfile").getString("description");
            this.totalUpVotes = userData.getJSONObject("userCounts").getInt("swells");
            this.totalPosts = userData.getJSONObject("userCounts").getInt("posts");

        } catch (JSONException e) {
            Crashlytics.logException(e);
            return;
        }

        try {
            this.thumbnailPic = userData.getJSONObject("media").getString("thumbnail");
            this.mediumPic = userData.getJSONObject("media").getString("medium");
            this.originalPic = userData.getJSONObject("media").getString("original");

        } catch (JSONException e) {
            // Ignore, the media fields are optional and the defaults stay
        }
    }

    @Override
    public String toString() {
        return "User [id=" + id + ", "
                + "name=" + name + ", username=" + username + ", bio="
                + bio + ", totalUpVotes=" + totalUpVotes + ", totalPosts=" + totalPosts + ", thumbnailPic="
                + thumbnailPic + ", mediumPic=" + mediumPic
                + "]";
    }
}
