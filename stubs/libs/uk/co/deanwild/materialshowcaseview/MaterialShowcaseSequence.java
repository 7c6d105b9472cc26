// Stand-in for MaterialShowcaseView's MaterialShowcaseSequence: shows its items in turn, each once
// the one before is dismissed. How many items of an id were dismissed is kept in the app's
// preferences, so a finished sequence is not shown again and an unfinished one goes on from there;
// a sequence already on screen in an activity is not started there a second time.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class MaterialShowcaseSequence {
    private static final Map<Activity, Set<String>> SHOWING = new WeakHashMap<>();
    private final Activity activity;
    private final List<MaterialShowcaseView> items = new ArrayList<>();
    private final SharedPreferences prefs;
    private final String key;
    private ShowcaseConfig config;

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        prefs = activity.getSharedPreferences("material_showcaseview_prefs", Context.MODE_PRIVATE);
        key = "status_" + sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(MaterialShowcaseView item) {
        if (config != null) {
            item.setConfig(config);
        }
        items.add(item);
        return this;
    }

    public void start() {
        if (!SHOWING.containsKey(activity)) {
            SHOWING.put(activity, new HashSet<>());
        }
        if (SHOWING.get(activity).add(key)) {
            showNext();
        }
    }

    private void showNext() {
        final int dismissed = prefs.getInt(key, 0);
        if (dismissed < items.size()) {
            items.get(dismissed).show(() -> {
                prefs.edit().putInt(key, dismissed + 1).apply();
                showNext();
            });
        } else {
            SHOWING.get(activity).remove(key);
        }
    }
}
