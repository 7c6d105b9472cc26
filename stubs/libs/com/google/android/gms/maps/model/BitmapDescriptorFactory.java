// Stand-in for Google Maps' BitmapDescriptorFactory: the default marker in a given hue (degrees).
package com.google.android.gms.maps.model;

import android.graphics.Color;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
    }
}
