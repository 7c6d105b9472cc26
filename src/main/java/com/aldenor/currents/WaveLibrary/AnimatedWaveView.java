/*
 * Draws two translucent filled sine waves that move each frame. A caller must call configure to
 * set size and speed, then set both colours, then call applyPaints. Making the window visible
 * posts a WaveFrameRunnable; the first focus gain with a laid-out width computes the wavelength
 * and the edges. buildWavePaths advances both phases and rebuilds the two paths, and onDraw only
 * strokes those built paths, back wave first.
 */
package com.aldenor.currents.WaveLibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.aldenor.currents.R;

/**
 * View that draws two animated sine waves. There are three sets of amplitude, scale and speed
 * modifiers: large, medium, small.
 */
class AnimatedWaveView extends View {

    /**
     * Amplitudes are in pixels. configure makes the view twice the amplitude tall, because the
     * wave's y values run from 0 to 2 × amplitude.
     */
    private final int largeAmplitude = 16;
    private final int mediumAmplitude = 8;
    private final int smallAmplitude = 5;

    /**
     * Multiplies the view width to give the wavelength, so a larger scale gives longer, flatter
     * waves.
     */
    private final float largeScale = 1.5f;
    private final float mediumScale = 1.0f;
    private final float smallScale = 0.5f;

    /**
     * Added to both phases each frame, in radians. At 0.09 a full period takes about 70 frames.
     */
    private final float largeSpeed = 0.13f;
    private final float mediumSpeed = 0.09f;
    private final float smallSpeed = 0.05f;

    /**
     * Paint alpha runs from 0 to 255, so 100 is about 39% opaque and 60 about 24%.
     */
    public final int primaryAlpha = 100;
    public final int secondaryAlpha = 60;

    /**
     * Horizontal spacing, in pixels, between the sampled points of each wave.
     */
    private final float step = 20f;

    private final double twoPi = (Math.PI * 2);

    private Path frontPath = new Path();
    private Path backPath = new Path();

    private Paint frontPaint = new Paint();
    private Paint backPaint = new Paint();

    /**
     * The current frame runnable; each non-GONE visibility change replaces it.
     */
    private WaveFrameRunnable waveRunnable;

    private int primaryColor;
    private int secondaryColor;

    private float speed;
    private float phase = 0;
    /**
     * The last x sampled, one step past the right edge.
     */
    private float maxX;
    private float secondPhase;
    private int amplitude;
    private double waveFrequency;
    /**
     * The wavelength in pixels. It stays 0 until initWidthMetrics runs, and onWindowFocusChanged
     * reads 0 as "not computed".
     */
    private float width;
    private float widthScale;
    private int left;
    private int right;
    private int bottom;

    public AnimatedWaveView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.waveViewStyle);
    }

    public AnimatedWaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

// OVERRIDE

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The back wave is drawn first, so the front wave covers it where they overlap.
        canvas.drawPath(backPath, backPaint);
        canvas.drawPath(frontPath, frontPaint);
    }

// PUBLIC API

    public void setPrimaryColor(int color) {
        primaryColor = color;
    }

    public void setSecondaryColor(int color) {
        secondaryColor = color;
    }

    public Paint getPrimaryPaint() {
        return frontPaint;
    }

    public Paint getSecondaryPaint() {
        return backPaint;
    }

    /**
     * Each argument is a size code: 1 is large, 2 medium, 3 small. Any other code yields 0 for
     * that setting. Amplitude 0 gives a zero-height view, and scale 0 leaves the width metrics
     * unset.
     */
    public void configure (int scale, int amplitude, int speed) {

        widthScale = getScaleForSize(scale);
        this.amplitude = getAmplitudeForSize(amplitude);
        this.speed = getSpeedForSize(speed);
        // Starts the back wave out of step with the front one. With the large amplitude of 16, it
        // starts at 6.4 radians.
        secondPhase = this.amplitude * 0.4f;
        // Only the height is set; a width of MATCH_PARENT lets the parent decide it.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.amplitude * 2));
    }

    /**
     * Call this after setting the colors. setColor replaces the alpha, so setAlpha has to follow
     * it.
     */
    public void applyPaints() {
        frontPaint.setColor(primaryColor);
        // With the medium size the front wave is alpha 100 over the back wave's 60, so the front
        // wave looks darker.
        frontPaint.setAlpha(primaryAlpha);
        frontPaint.setStyle(Paint.Style.FILL);
        frontPaint.setAntiAlias(true);

        backPaint.setColor(secondaryColor);
        backPaint.setAlpha(secondaryAlpha);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setAntiAlias(true);
    }

// INTERNAL API

    // Translates size variable into scale variables
    private float getScaleForSize(int size) {
        // Case 3 has no break, which changes nothing because it is the last case.
        float scale = 0;
        switch (size) {
            case 1:
                scale = largeScale;
                break;
            case 2:
                scale = mediumScale;
                break;
            case 3:
                scale = smallScale;
        }
        return scale;
    }

    private int getAmplitudeForSize(int size) {
        int amplitude = 0;
        switch (size) {
            case 1:
                amplitude = largeAmplitude;
                break;
            case 2:
                amplitude = mediumAmplitude;
                break;
            case 3:
                amplitude = smallAmplitude;
        }
        return amplitude;
    }

    private float getSpeedForSize(int size) {
        float speed = 0;
        switch (size) {
            case 1:
                speed = largeSpeed;
                break;
            case 2:
                speed = mediumSpeed;
                break;
            case 3:
                speed = smallSpeed;
        }
        return speed;
    }

    /**
     * Builds two filled outlines, each running from left-bottom along a sine curve to
     * right-bottom. Runs on every frame, and advances the phases first so the waves move.
     */
    final void buildWavePaths() {
        float xPos;
        float yPos;

        frontPath.reset();
        backPath.reset();

        advancePhases();

        // left-bottom
        frontPath.moveTo(left, bottom);

        // Sampling continues one step past the right edge, so the curve reaches the border.
        for (xPos = 0; xPos <= maxX; xPos += step) {
            // sin runs from -1 to 1, so y runs from 0 to 2 × amplitude. With amplitude 8, sin = -1
            // puts the point at y 0, the view's top, and sin = 1 puts it at y 16, the bottom.
            yPos = (float) (amplitude * Math.sin(waveFrequency * xPos + phase) + amplitude);
            frontPath.lineTo(xPos, yPos);
        }

        // right-bottom
        frontPath.lineTo(right, bottom);

        // The back outline starts at the same corner, so both fills close along the bottom edge.
        backPath.moveTo(left, bottom);

        for (xPos = 0; xPos <= maxX; xPos += step) {
            // The same curve as the front wave but shifted by secondPhase, so the two waves move
            // in step.
            yPos = (float) (amplitude * Math.sin(waveFrequency * xPos + secondPhase) + amplitude);
            backPath.lineTo(xPos, yPos);
        }
        // right-bottom
        backPath.lineTo(right, bottom);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // GONE stops the frame loop. Any other visibility restarts it, and removing the old
        // runnable first keeps a single loop running.
        if (View.GONE == visibility) {
            removeCallbacks(waveRunnable);
        } else {
            removeCallbacks(waveRunnable);
            waveRunnable = new WaveFrameRunnable(this);
            post(waveRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Nothing is done beyond super. Stopping the loop is left to onWindowVisibilityChanged.
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Metrics are computed once, on the first focus gain when the view has a nonzero
            // width.
            if (width == 0) {
                // While metrics are unset, waveFrequency and maxX are 0. Each wave is then a
                // single point at x 0 between the two bottom corners.
                initWidthMetrics();
            }

        }
    }

    private void initWidthMetrics() {
        // Before layout the width is 0. Leaving width at 0 lets a later focus gain try again.
        if (getWidth() == 0) {
            return;
        }
        // A width of 1080 with scale 1.5 gives one sine period every 1620 px.
        width = getWidth() * widthScale;
        left = getLeft();
        right = getRight();
        // left, right and bottom are the view's edges in its parent's coordinates, and the fill
        // reaches 2 px below bottom.
        bottom = getBottom() + 2;
        maxX = right + step;
        // With a width of 1620, the frequency is 2π/1620, about 0.00388 radians per pixel.
        waveFrequency = twoPi / width;
    }

    /**
     * Both phases move by speed each frame, so the two waves keep a constant offset. Past one
     * period (2π) a phase steps back by it, which draws the same wave and keeps the float precise.
     */
    private void advancePhases() {
        // For example, with speed 0.09 and phase 6.30, just over 2π (6.283), the new phase is 6.30
        // + 0.09 − 6.283 = 0.107.
        if (secondPhase > twoPi) {
            secondPhase += speed - twoPi;
        } else {
            secondPhase += speed;
        }
        if (phase > twoPi) {
            phase += speed - twoPi;
        } else {
            phase += speed;
        }
    }

}
