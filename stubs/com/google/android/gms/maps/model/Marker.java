// Stand-in for Google Play services' maps Marker: an image view on the map's view, at a position,
// with a tag for the app.
package com.google.android.gms.maps.model;

import android.view.ViewGroup;
import android.widget.ImageView;

public final class Marker {
    private final LatLng position;
    private final ImageView view;
    private Object tag;

    public Marker(LatLng position, ImageView view) {
        this.position = position;
        this.view = view;
    }

    public LatLng getPosition() {
        return position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setIcon(BitmapDescriptor icon) {
        view.setImageBitmap(icon != null ? icon.bitmap : null);
    }

    public void remove() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
