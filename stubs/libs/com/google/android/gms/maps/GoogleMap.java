// Stand-in for Google Maps' GoogleMap: holds the camera position and the markers and draws them
// (Web Mercator, no map tiles) on a plain view; dragging the view pans the camera. Every camera
// move, by moveCamera or by a drag once it ends, is reported to the camera change listener.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    private final List<MarkerOptions> markers = new ArrayList<>();
    private OnCameraChangeListener cameraListener;
    private boolean myLocationEnabled;
    private View view;

    GoogleMap() {
    }

    View createView(Context context) {
        view = new MapView(context);
        return view;
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        moved(update.position);
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    /**
     * Returns nothing in this stub, unlike Google Maps, whose addMarker returns the added Marker.
     */
    public final void addMarker(MarkerOptions options) {
        markers.add(options);
        redraw();
    }

    public final void clear() {
        markers.clear();
        redraw();
    }

    /**
     * No permission check here; Google Maps throws SecurityException when location permission is
     * missing, while this stub just draws no location dot.
     */
    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        redraw();
    }

    /** The listener hears of the move after the caller's code has run, as from a real map. */
    private void moved(final CameraPosition position) {
        camera = position;
        redraw();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (cameraListener != null) {
                cameraListener.onCameraChange(position);
            }
        });
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
    }

    /** Web Mercator pixel coordinates of a point in a world of w pixels. */
    private static double[] toPixels(LatLng p, double w) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
        return new double[]{(p.longitude + 180) / 360 * w, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * w};
    }

    private static LatLng fromPixels(double x, double y, double w) {
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / w)))), x / w * 360 - 180);
    }

    private class MapView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;
        private float lastX, lastY;
        private boolean dragged;

        MapView(Context context) {
            super(context);
            setBackgroundColor(0xFFE9E5DC);
        }

        /** The world's size in pixels at the camera's zoom (256 dp at zoom 0). */
        private double world() {
            return 256 * density * Math.pow(2, camera.zoom);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Only dots on a plain background are drawn here; Google Maps draws map tiles and the
            // marker images.
            double w = world();
            double[] c = toPixels(camera.target, w);
            for (MarkerOptions m : markers) {
                dot(canvas, m.getPosition(), m.getIcon() != null ? m.getIcon().color : Color.RED, c, w, 10);
            }
            if (myLocationEnabled) {
                LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
                try {
                    Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    l = l != null ? l : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    if (l != null) {
                        dot(canvas, new LatLng(l.getLatitude(), l.getLongitude()), 0xFF4285F4, c, w, 6);
                    }
                } catch (SecurityException e) {
                    // no location permission: the location layer stays empty
                }
            }
        }

        private void dot(Canvas canvas, LatLng p, int color, double[] c, double w, float radiusDp) {
            if (p == null) {
                return;
            }
            double[] xy = toPixels(p, w);
            paint.setColor(color);
            canvas.drawCircle((float) (xy[0] - c[0]) + getWidth() / 2f, (float) (xy[1] - c[1]) + getHeight() / 2f, radiusDp * density, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent e) {
            // Only one-finger drags are handled in this stub; Google Maps also zooms on pinch and
            // double tap.
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    double w = world();
                    double[] c = toPixels(camera.target, w);
                    camera = CameraPosition.fromLatLngZoom(fromPixels(c[0] - (e.getX() - lastX), c[1] - (e.getY() - lastY), w), camera.zoom);
                    dragged = true;
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragged) {
                        moved(camera);
                    }
                    dragged = false;
                    break;
                default:
                    return super.onTouchEvent(e);
            }
            lastX = e.getX();
            lastY = e.getY();
            return true;
        }
    }
}
