/*
 * Stores the signed-in user's token, profile, chosen location and map coordinates in one private
 * SharedPreferences file. The file name and every key are looked up from the context's string
 * resources on each call, so a save and its matching read use the same key only while those
 * resources stay unchanged. Each save method opens an editor, puts its values and commits. The
 * getters fall back to empty strings, zero or false for keys never written, and clear wipes the
 * whole file, so afterwards every getter returns those fallbacks.
 */
package com.aldenor.currents.DataTypes;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldenor.currents.R;
import com.google.android.gms.maps.model.LatLng;

public class AppPreferences {

    SharedPreferences preferences;
    private Context context;
    private final String prefsName;

    public AppPreferences(Context context) {
        this.context = context;
        // Because the file name comes from a resource rather than the context, every instance
        // built from any context of the app opens the same file and sees the others' writes.
        this.prefsName = this.context.getString(R.string.prefs_info);
        preferences = this.context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public void clear() {
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.clear();
        // commit blocks the calling thread until the values are written to storage; its boolean
        // result is ignored here and in every save method below.
        preferencesEditor.commit();
    }

    public void saveToken(String token) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putString(this.context.getString(R.string.token), token);
        preferencesEditor.commit();
    }

    public void saveUser(User user) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putString(this.context.getString(R.string.userID), user.id);
        preferencesEditor.putString(this.context.getString(R.string.username), user.username);
        preferencesEditor.putString(this.context.getString(R.string.fullname), user.name);
        preferencesEditor.putString(this.context.getString(R.string.bio), user.bio);
        // totalUpVotes and totalPosts are Integer fields that putInt unboxes, so a User with
        // either left null makes this call throw before anything is committed.
        preferencesEditor.putInt(this.context.getString(R.string.totalUpVotes), user.totalUpVotes);
        preferencesEditor.putInt(this.context.getString(R.string.totalPosts), user.totalPosts);
        preferencesEditor.putString(this.context.getString(R.string.thumbnailImage), user.thumbnailPic);
        preferencesEditor.putString(this.context.getString(R.string.mediumImage), user.mediumPic);
        preferencesEditor.putString(this.context.getString(R.string.originalImage), user.originalPic);
        preferencesEditor.commit();
    }

    public void saveLocation(boolean locked, String location) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        preferencesEditor.putBoolean(this.context.getString(R.string.locked), locked);
        preferencesEditor.putString(this.context.getString(R.string.location), location);
        preferencesEditor.commit();
    }

    public void saveLatLng(LatLng latLng) {
        SharedPreferences.Editor preferencesEditor = preferences.edit();

        // SharedPreferences has no double type, so coordinates are narrowed to float and keep only
        // about seven significant digits; for example, 47.6062095 reads back as roughly 47.60621.
        preferencesEditor.putFloat(this.context.getString(R.string.latitude), (float)latLng.latitude);
        preferencesEditor.putFloat(this.context.getString(R.string.longitude), (float)latLng.longitude);
        preferencesEditor.commit();
    }

    public LatLng getLatLng(){
        // With nothing saved, both parts default to 0, so callers get LatLng(0, 0) rather than any
        // signal that no position was stored.
        return new LatLng(preferences.getFloat(this.context.getString(R.string.latitude), 0), preferences.getFloat(this.context.getString(R.string.longitude), 0));
    }

    public boolean isLocked(){
        // Returns false until saveLocation has stored a value.
        return preferences.getBoolean(this.context.getString(R.string.locked), false);
    }

    public String getLocation(){
        return preferences.getString(this.context.getString(R.string.location), "");
    }

    public String getUserId(){
        return preferences.getString(this.context.getString(R.string.userID), "");
    }

    public String getToken(){
        // As with getLocation and getUserId, an empty string means nothing was stored, for example
        // before saveToken or after clear.
        return preferences.getString(this.context.getString(R.string.token), "");
    }

    public User getUser() {
        // Rebuilds a User from the same keys that saveUser writes. Unlike the JSON constructor, a
        // missing image key yields an empty string here rather than User's built-in default image
        // address.
        User user = new User();

        user.id = preferences.getString(this.context.getString(R.string.userID), "");
        user.username = preferences.getString(this.context.getString(R.string.username), "");
        user.name = preferences.getString(this.context.getString(R.string.fullname), "");
        user.bio = preferences.getString(this.context.getString(R.string.bio), "");
        user.totalUpVotes = preferences.getInt(this.context.getString(R.string.totalUpVotes), 0);
        user.totalPosts = preferences.getInt(this.context.getString(R.string.totalPosts), 0);
        user.thumbnailPic = preferences.getString(this.context.getString(R.string.thumbnailImage), "");
        user.mediumPic = preferences.getString(this.context.getString(R.string.mediumImage), "");
        user.originalPic = preferences.getString(this.context.getString(R.string.originalImage), "");

        return user;
    }

}
