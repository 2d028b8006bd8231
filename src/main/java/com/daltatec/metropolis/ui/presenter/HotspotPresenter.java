/*
 * Holds a hotspot list, selects its first entry and shows it, and starts connections through
 * HotspotConnectionService. It also relays connection events from EventBus to the attached view.
 * Unlike the other getInstance methods, each call builds a new presenter, which registers itself
 * on EventBus in its constructor.
 */
package com.daltatec.metropolis.ui.presenter;

import android.content.Context;

import com.daltatec.metropolis.api.holder.ConnectionFailedEvent;
import com.daltatec.metropolis.api.holder.TargetContainer;
import com.daltatec.metropolis.api.holder.TargetHolder;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.HotspotConnectionService;
import com.renlenix.utils.LogUtils;
import com.renlenix.utils.NetworkUtils;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Hotspot connection presenter
 */
public class HotspotPresenter extends BasePresenter {
    private static final String TAG = LogUtils.getTag(HotspotPresenter.class);

    private HotspotView view;
    private List<Hotspot> networks;

    private Hotspot selected;

    private Context context;

    public static synchronized HotspotPresenter getInstance() {
        return new HotspotPresenter();
    }

    private HotspotPresenter() {
        EventBus.getDefault().register(this);
    }

    private void connectToHotspot(Hotspot n) {
        HotspotConnectionService.connect(context, n, true);
    }

    /**
     * A null or empty list clears the selection and shows the no-networks state. Otherwise entry 0
     * is selected. View calls are skipped while no view is attached.
     */
    private void updateSelection() {
        if (networks == null || networks.size() == 0) {
            selected = null;
            if (view != null) {
                view.showNoNetworks();
            }
        } else {
            selected = networks.get(0);
            if (view != null) {
                view.showSelectedNetwork(selected);
            }
        }
    }

    private void setNetworks(List<Hotspot> networks) {
        this.networks = networks;
        updateSelection();
    }

    /**
     * The selection is stored even without a view, but a connection starts only once a view is
     * attached.
     */
    public void selectNetwork(Hotspot n) {
        selected = n;

        if (view == null) {
            return;
        }
        connectToHotspot(n);
    }

    /**
     * On wifi the list is cleared, which makes the view show no networks.
     */
    public void refreshNetworks() {
        if (NetworkUtils.isConnectedToWifi(context)) {
            setNetworks(null);
        }
    }

    /**
     * The application context is kept for service calls, while the passed context itself must
     * implement HotspotView. The current selection is pushed to the new view at once.
     */
    public void attach(Context context) {
        this.context = context.getApplicationContext();
        view = (HotspotView)context;
        updateSelection();
    }

    public void release() {

    }

    public void onEventMainThread(ConnectionFailedEvent event) {
        if (view != null) {
            view.showConnectionFailure(event.getTarget(), event.getMessage());
        }
    }

    public void onEventMainThread(TargetHolder h) {
        LogUtils.logDebug(TAG, "Call to showDialogChangePassword");
        view.showChangePasswordDialog(h.getTarget());
    }

    /**
     * A completed connection clears the list, so the view first shows no networks and then, if the
     * event carries a hotspot, the completion for it.
     */
    public void onEventMainThread(TargetContainer event) {
        LogUtils.logDebug(TAG, "onEventMainThread - ConnectionCompletedEvent " + (event.getTarget() != null ? event.getTarget().getSsid() : null));
        setNetworks(null);

        Hotspot n = event.getTarget();
        if (n != null && view != null) {
            view.showConnectionCompleted(n);
        }
    }
}
