// Stand-in for Google Play services' maps UiSettings: the stand-in map draws no my-location button.
package com.google.android.gms.maps;

public final class UiSettings {
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
