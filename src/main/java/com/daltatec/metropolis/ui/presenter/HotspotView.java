/*
 * Callbacks HotspotPresenter uses for selection, connection outcomes and change-password prompts.
 */
package com.daltatec.metropolis.ui.presenter;

import com.daltatec.metropolis.domain.Hotspot;

public interface HotspotView {
    void showNoNetworks();

    void showChangePasswordDialog(Hotspot h);

    void showSelectedNetwork(Hotspot network);

    void showConnectionFailure(Hotspot network, String tag);

    void showConnectionCompleted(Hotspot network);
}
