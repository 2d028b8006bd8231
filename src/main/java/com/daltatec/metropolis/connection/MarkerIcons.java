package com.daltatec.metropolis.connection;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.daltatec.metropolis.domain.Hotspot;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Map markers of hotspots, with the pin of the hotspot's kind; a selected pin is drawn larger.
 */
public class MarkerIcons {

    public static BitmapDescriptor createMarkerIcon(Context context, Hotspot hotspot, boolean selected) {
        Bitmap pin = BitmapFactory.decodeResource(context.getResources(), HotspotUiHelper.getPinDrawable(hotspot));
        if (selected) {
            pin = Bitmap.createScaledBitmap(pin, pin.getWidth() * 3 / 2, pin.getHeight() * 3 / 2, true);
        }
        return BitmapDescriptorFactory.fromBitmap(pin);
    }

    public static MarkerOptions createMarkerOptions(Context context, Hotspot hotspot) {
        return new MarkerOptions()
                .position(new LatLng(hotspot.getLatitude(), hotspot.getLongitude()))
                .icon(createMarkerIcon(context, hotspot, false));
    }
}
