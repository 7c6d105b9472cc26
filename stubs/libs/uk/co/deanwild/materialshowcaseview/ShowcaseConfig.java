// Stand-in for MaterialShowcaseView's ShowcaseConfig: the colours and delay a sequence gives its items.
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;

/**
 * Holds a mask colour, two text colours and a millisecond delay, each set only through its setter.
 */
public class ShowcaseConfig {
    int maskColor = 0xDD000000;
    int contentTextColor = Color.WHITE;
    int dismissTextColor = Color.WHITE;
    long delay;

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }

    /** Milliseconds before an item is shown. */
    public void setDelay(long delay) {
        this.delay = delay;
    }
}
