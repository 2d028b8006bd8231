/*
 * Settings screen with auto-connect and auto-Wi-Fi switches backed by SettingsPresenter.
 * onCreateView creates and attaches the presenter, which loads the stored flags and pushes them
 * back through the SettingsView setters. Each later toggle is passed to the presenter to store. On
 * resume the title is set and a select_content event is logged.
 */
package com.daltatec.metropolis.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.daltatec.metropolis.BuildConfig;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.ui.activity.AnalyticsActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.presenter.SettingsPresenter;
import com.daltatec.metropolis.ui.presenter.SettingsView;

public class SettingsFragment extends Fragment implements SettingsView {

    private SettingsPresenter presenter;

    private SwitchCompat autoConnectSwitch;

    private SwitchCompat autoWifiSwitch;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    /**
     * Called by the presenter. It needs the switches bound in onCreateView, and a null flag would
     * fail when unboxed for setChecked.
     */
    @Override
    public void setAutoConnectFlag(Boolean flag) {
        autoConnectSwitch.setChecked(flag);
    }

    @Override
    public void setAutoWifiFlag(Boolean flag) {
        autoWifiSwitch.setChecked(flag);
    }

    void onAutoConnectToggled(CompoundButton buttonView, boolean isChecked) {
        presenter.storeAutoConnectFlag(isChecked);
    }

    void onAutoWifiToggled(CompoundButton buttonView, boolean isChecked) {
        presenter.storeAutoWifiFlag(isChecked);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View settingsView = inflater.inflate(
                R.layout.fragment_settings, container, false);
        autoConnectSwitch = (SwitchCompat) settingsView.findViewById(R.id.switch_autoconnect);
        autoWifiSwitch = (SwitchCompat) settingsView.findViewById(R.id.switch_autowifi);

        // The explorer build flavor hides the auto-connect switch.
        if ("explorer".equals(BuildConfig.FLAVOR)) {
            autoConnectSwitch.setVisibility(View.GONE);
        }

        // Flags are loaded before the change listeners are attached, so switch states set during
        // loadFlags are not written back to the presenter.
        presenter = SettingsPresenter.create();
        presenter.attach(getActivity(), this);
        presenter.loadFlags();

        autoConnectSwitch.setOnCheckedChangeListener(this::onAutoConnectToggled);
        autoWifiSwitch.setOnCheckedChangeListener(this::onAutoWifiToggled);

        return settingsView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MainActivity) getActivity()).getSupportActionBar().setTitle(R.string.title_activity_settings);

        // The host must be both a MainActivity and an AnalyticsActivity because of the casts here.
        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString("content_type", "Settings");
        ((AnalyticsActivity) getActivity()).analytics.logEvent("select_content", analyticsBundle);
    }
}
