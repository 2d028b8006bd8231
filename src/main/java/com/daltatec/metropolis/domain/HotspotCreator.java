package com.daltatec.metropolis.domain;

import android.os.Parcel;
import android.os.Parcelable;

class HotspotCreator implements Parcelable.Creator<Hotspot> {
    @Override
    public Hotspot createFromParcel(Parcel in) {
        return new Hotspot(in);
    }

    @Override
    public Hotspot[] newArray(int size) {
        return new Hotspot[size];
    }
}
