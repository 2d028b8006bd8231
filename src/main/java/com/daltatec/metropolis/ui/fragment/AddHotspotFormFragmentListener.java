/*
 * Callback through which the add-hotspot form hands its submitted values to the host activity.
 */
package com.daltatec.metropolis.ui.fragment;

public interface AddHotspotFormFragmentListener {

    void onHotspotSubmitted(String password, String comments, String name, boolean isPrivate);

}
