// Stand-in for MaterialShowcaseView: a view laid over the activity's content that masks it except
// for a circle around its target, with a text and a dismiss text beside that circle. Tapping the
// dismiss text, or any touch when dismiss on touch is set, removes it.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {
    private final Activity activity;
    private final TextView contentText;
    private final TextView dismissText;
    private final LinearLayout textBox;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mask = new Path();
    private View target;
    private int maskColour = 0xDD000000;
    private int radius = -1;
    private boolean dismissOnTouch;
    private long delay;
    private Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setWillNotDraw(false);
        int pad = dp(24);
        textBox = new LinearLayout(activity);
        textBox.setOrientation(LinearLayout.VERTICAL);
        textBox.setPadding(pad, pad, pad, pad);
        contentText = new TextView(activity);
        contentText.setTextSize(18);
        dismissText = new TextView(activity);
        dismissText.setTypeface(Typeface.DEFAULT_BOLD);
        dismissText.setPadding(0, pad / 2, 0, 0);
        dismissText.setOnClickListener(v -> dismiss());
        textBox.addView(contentText);
        textBox.addView(dismissText);
        addView(textBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    void setConfig(ShowcaseConfig config) {
        maskColour = config.maskColor;
        contentText.setTextColor(config.contentTextColor);
        dismissText.setTextColor(config.dismissTextColor);
        delay = config.delay;
    }

    /** Adds this view over the activity's content after the delay; onDismissed runs once it is removed. */
    void show(Runnable onDismissed) {
        this.onDismissed = onDismissed;
        // Appears at once after the delay, without the fade-in the library plays by default.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing()) {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    /**
     * Removes the view at once, where the library fades it out first.
     */
    void dismiss() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
            if (onDismissed != null) {
                onDismissed.run();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dismissOnTouch && event.getActionMasked() == MotionEvent.ACTION_UP) {
            dismiss();
        }
        return true;
    }

    /** The target's centre in this view's coordinates, and the radius of the circle around it. */
    private int[] circle() {
        int[] t = new int[2];
        int[] me = new int[2];
        target.getLocationInWindow(t);
        getLocationInWindow(me);
        int r = radius >= 0 ? radius : Math.max(target.getWidth(), target.getHeight()) / 2 + dp(10);
        return new int[]{t[0] - me[0] + target.getWidth() / 2, t[1] - me[1] + target.getHeight() / 2, r};
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target != null) {
            int[] c = circle();
            int h = textBox.getMeasuredHeight();
            int y = c[1] < getHeight() / 2 ? c[1] + c[2] : c[1] - c[2] - h;
            y = Math.max(0, Math.min(y, getHeight() - h));
            textBox.layout(0, y, getWidth(), y + h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mask.reset();
        mask.setFillType(Path.FillType.EVEN_ODD);
        mask.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            int[] c = circle();
            mask.addCircle(c[0], c[1], c[2], Path.Direction.CW);
        }
        paint.setColor(maskColour);
        canvas.drawPath(mask, paint);
    }

    public static class Builder {
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        /** Like the library, reads the target's place at once, so a null target throws here. */
        public Builder setTarget(View target) {
            target.getLocationInWindow(new int[2]);
            view.target = target;
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismissText.setText(text);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.maskColour = maskColour;
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.contentText.setText(text);
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        /** The radius of the circle around the target, in pixels (0: none). */
        public Builder setRadius(int radius) {
            view.radius = radius;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }
    }
}
