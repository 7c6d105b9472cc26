// Stand-in for Google Maps' BitmapDescriptor: a marker image, here the marker's colour.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    public final int color;

    BitmapDescriptor(int color) {
        this.color = color;
    }
}
