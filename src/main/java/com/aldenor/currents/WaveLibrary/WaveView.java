/*
 * Shows a fill level: a vertical layout holds the animated wave on top and a solid view of the
 * same colour filling the rest. setProgress, and each size change, move the wave down with a top
 * margin, so the water rises with progress.
 */
package com.aldenor.currents.WaveLibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.aldenor.currents.R;

/**
 * A level of water: the animated wave (AnimatedWaveView) on top of a solid fill of the same colour. The
 * progress, 0 to 100, is the share of the view's height that the water fills.
 */
public class WaveView extends LinearLayout {

    private final AnimatedWaveView wave;
    private final View solid;
    private int progress;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        wave = new AnimatedWaveView(context, null);
        // Medium size for all three settings: amplitude 8, so the wave view is 16 px tall.
        wave.configure(2, 2, 2);
        wave.setPrimaryColor(getResources().getColor(R.color.ColorSecondary));
        wave.setSecondaryColor(getResources().getColor(R.color.ColorSecondary));
        wave.applyPaints();
        solid = new View(context);
        // getColor includes the alpha that applyPaints set, so the solid fill is as translucent as
        // the front wave.
        solid.setBackgroundColor(wave.getPrimaryPaint().getColor());
        addView(wave, new LayoutParams(LayoutParams.MATCH_PARENT, wave.getLayoutParams().height));
        // Height 0 with weight 1: the solid view takes the height left below the wave.
        addView(solid, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public void setProgress(int progress) {
        // Clamped to 0–100: for example, 150 becomes 100 and -5 becomes 0.
        this.progress = Math.min(Math.max(progress, 0), 100);
        placeWave();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The margin depends on the height, so it is computed again whenever the size changes.
        // Before layout the height is 0 and the margin is 0.
        placeWave();
    }

    private void placeWave() {
        // For example, height 400 and progress 25 give a water height of 100, so the margin is 400
        // − 100 − 16 = 284.
        int waterHeight = getHeight() * progress / 100;
        LayoutParams params = (LayoutParams) wave.getLayoutParams();
        // Never below 0. Near full progress the wave stays at the top instead of moving above the
        // view.
        params.topMargin = Math.max(getHeight() - waterHeight - params.height, 0);
        wave.setLayoutParams(params);
    }
}
