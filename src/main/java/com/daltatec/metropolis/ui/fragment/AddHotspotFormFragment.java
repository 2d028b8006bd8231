/*
 * Form screen for saving, or just connecting to, one Wi-Fi hotspot, picked by the BSSID given to
 * newInstance and looked up lazily through HotspotScanner. onCreateView binds the views and passes
 * the last known location to the host AddHotspotActivity. If no hotspot matches, it finishes the
 * activity instead. onViewCreated then fills in the SSID, BSSID and address, and hides the
 * password row for open networks. On confirm, a non-blank name goes to the host through
 * AddHotspotFormFragmentListener, set in onAttach, together with the password, the stored comments
 * and the private flag. The host drives the rest through the public methods: progress, location
 * text, captive-portal sign-in in the embedded WebView, page switching and the success or
 * password-error state.
 */
package com.daltatec.metropolis.ui.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.connection.CaptiveCallback;
import com.daltatec.metropolis.connection.CaptivePortalHandler;
import com.daltatec.metropolis.connection.SignInMode;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.services.HotspotScanner;
import com.daltatec.metropolis.services.LocationService;
import com.daltatec.metropolis.ui.activity.AddHotspotActivity;
import com.daltatec.metropolis.ui.widgets.EditTextFont;
import com.renlenix.utils.LogUtils;

public class AddHotspotFormFragment extends Fragment {

    /**
     * Cached result of getHotspot, and null until the BSSID lookup succeeds. Its comments are sent
     * along on submit.
     */
    private Hotspot hotspot;

    private TextView nameText;

    private TextView bssidText;

    private TextView addressText;

    private LinearLayout formLayout;

    private TextView successText;

    private TextView progressText;

    private EditTextFont passwordField;

    private EditTextFont locationName;

    private Button confirmButton;

    private Button signInButton;

    private CheckBox privateCheck;

    private CheckBox rememberCheck;

    private CheckBox showPasswordCheck;

    private ProgressBar progressBar;

    private ProgressBar locationProgress;

    private WebView webView;

    private ViewSwitcher viewSwitcher;

    /**
     * Host activity, set in onAttach. submitForm reports through it.
     */
    private AddHotspotFormFragmentListener formListener;

    public AddHotspotFormFragment() {
    }

    /**
     * The BSSID travels in the arguments bundle under ARG_BSSID, the key getHotspot reads, so it
     * is kept when the system recreates the fragment.
     */
    public static AddHotspotFormFragment newInstance(String bssid) {
        AddHotspotFormFragment fragment = new AddHotspotFormFragment();
        Bundle args = new Bundle();
        args.putString("ARG_BSSID", bssid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the spinner first, then checks the name after trimming, so "  Home  " is sent as
     * "Home". A name of only spaces counts as empty: the confirm button comes back and the name
     * field gets a required-field error and focus. Only the name is checked here, and the password
     * text is passed as typed.
     */
    private void submitForm() {
        showProgress(false);
        String password = passwordField.getText().toString();
        String hotspotName = locationName.getText().toString();
        if (TextUtils.isEmpty(hotspotName.trim())) {
            showProgress(true);
            locationName.setError(getString(R.string.explorer_form_required));
            locationName.requestFocus();
        } else {
            formListener.onHotspotSubmitted(password, hotspot.getComments(), hotspotName.trim(), privateCheck.isChecked());
        }
    }

    /**
     * true shows the confirm button and hides the spinner, and false does the reverse, which is
     * how submitForm marks work in progress.
     */
    public void showProgress(boolean show) {
        confirmButton.setVisibility(show ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void setProgressText(String message) {
        progressText.setText(message);
    }


    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setLocationProgressVisibility(int visibility) {
        locationProgress.setVisibility(visibility);
    }


    /**
     * A ViewSwitcher holds two children and wraps around, so this and showPreviousPage both flip
     * between the same two pages.
     */
    public void showNextPage() {
        viewSwitcher.showNext();
    }

    public void showPreviousPage() {
        viewSwitcher.showPrevious();
    }

    /**
     * Call only after onCreateView has bound signInButton. Each tap then runs
     * CaptivePortalHandler.testInternet with the given callback.
     */
    public void setSignInListener(final CaptiveCallback callback) {
        signInButton.setOnClickListener(v -> CaptivePortalHandler.testInternet(callback));
    }

    /**
     * Loads the captive portal for this hotspot's SSID into the embedded WebView in USER mode.
     * connectAutomatically does the same in AUTO mode.
     */
    public void connectAsUser(final CaptiveCallback callback) {
        CaptivePortalHandler.loadCaptivePortal(getActivity(), webView, getHotspot().getSsid(), SignInMode.USER, callback);
    }

    public void connectAutomatically(final CaptiveCallback callback) {
        // Skipped when the fragment is no longer attached, because getActivity() is then null.
        if (getActivity() != null) {
            CaptivePortalHandler.loadCaptivePortal(getActivity(), webView, getHotspot().getSsid(), SignInMode.AUTO, callback);
        }
    }

    /**
     * Replaces the whole form with the success message.
     */
    public void showSuccess(Hotspot hotspot) {
        successText.setVisibility(View.VISIBLE);
        formLayout.setVisibility(View.GONE);
    }

    public void showPasswordError(Hotspot detectedHotspot) {
        passwordField.setError(getString(R.string.invalid_password));
    }

    /**
     * Coordinates of exactly (0, 0) count as no fix yet, so the waiting message shows and the
     * location spinner stays visible. Otherwise zip and city are appended only when non-null:
     * address A with zip Z and no city gives "A, Z".
     */
    public void updateLocationText() {
        // Update location UI
        if (hotspot != null && (hotspot.getLatitude() != 0 || hotspot.getLongitude() != 0)) {
            String location = hotspot.getAddress();
            if (hotspot.getZipCode() != null) {
                location += ", " + hotspot.getZipCode();
            }
            if (hotspot.getCity() != null) {
                location += ", " + hotspot.getCity();
            }
            addressText.setText(location);
        } else {
            addressText.setText(R.string.waiting_location);
        }
        // INVISIBLE, unlike GONE, keeps the spinner's space in the layout, so the row does not
        // shift when the fix arrives.
        setLocationProgressVisibility(hotspot != null && (hotspot.getLatitude() != 0 || hotspot.getLongitude() != 0) ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Looks up the hotspot by the BSSID in the arguments. A null result leaves the field null, so
     * each later call looks it up again. A ClassCastException is logged and also yields null.
     */
    public Hotspot getHotspot() {
        if (hotspot == null) {
            try {
                hotspot = HotspotScanner.findHotspot(getArguments().getString("ARG_BSSID"));
            } catch (ClassCastException ccex) {
                LogUtils.logException("AddHotspotFormFragment", ccex.getMessage(), ccex);
            }
        }
        return hotspot;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement AddHotspotFormFragmentListener, or attaching fails at once with
        // a message naming the context.
        try {
            formListener = (AddHotspotFormFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AddHotspotFormFragmentListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View configHotspotView = inflater.inflate(
                R.layout.fragment_add_hotspot, container, false);
        // The public methods above use these fields, so the host should call them only after this
        // method has run.
        nameText = (TextView) configHotspotView
                .findViewById(R.id.wifi_name);
        bssidText = (TextView) configHotspotView
                .findViewById(R.id.wifi_bssid);
        addressText = (TextView) configHotspotView
                .findViewById(R.id.wifi_address);
        successText = (TextView) configHotspotView
                .findViewById(R.id.tvSuccess);

        progressText = (TextView) configHotspotView
                .findViewById(R.id.tvProgress);

        passwordField = (EditTextFont) configHotspotView
                .findViewById(R.id.password);
        locationName = (EditTextFont) configHotspotView
                .findViewById(R.id.location_name);
        confirmButton = (Button) configHotspotView
                .findViewById(R.id.confirm_form);
        privateCheck = (CheckBox) configHotspotView.findViewById(R.id.checkPrivate);
        rememberCheck = (CheckBox) configHotspotView.findViewById(R.id.checkRemember);
        formLayout = (LinearLayout) configHotspotView.findViewById(R.id.layoutForm);
        showPasswordCheck = (CheckBox) configHotspotView.findViewById(R.id.checkShowPassword);
        progressBar = (ProgressBar) configHotspotView.findViewById(R.id.progress);
        locationProgress = (ProgressBar) configHotspotView.findViewById(R.id.progressLocation);
        webView = (WebView) configHotspotView.findViewById(R.id.webview);
        viewSwitcher = (ViewSwitcher) configHotspotView.findViewById(R.id.viewSwitcher);
        signInButton = (Button) configHotspotView.findViewById(R.id.btnUserSignIn);

        // Starting state: the form is shown, the success text hidden, and name and password are
        // required. onViewCreated relaxes the password rule for open networks.
        successText.setVisibility(View.GONE);
        formLayout.setVisibility(View.VISIBLE);
        locationName.setRequired(true);

        passwordField.setRequired(true);

        // Each default is set before its listener is attached, so togglePasswordVisibility and
        // onRememberToggled are not called for the starting state.
        showPasswordCheck.setChecked(false);
        showPasswordCheck.setOnCheckedChangeListener(this::togglePasswordVisibility);

        rememberCheck.setChecked(true);
        rememberCheck.setOnCheckedChangeListener(this::onRememberToggled);

        // true here means the confirm button is visible and the spinner hidden.
        showProgress(true);

        // Remember starts checked, so the screen opens in add mode with the add-hotspot button
        // text and title.
        confirmButton.setText(rememberCheck.isChecked() ? R.string.add_hotspot : R.string.connect);
        ((AddHotspotActivity) getActivity()).getSupportActionBar().setTitle(rememberCheck.isChecked() ? R.string.title_activity_add_hotspot : R.string.title_activity_connect_hotspot);

        // The location is handed to the activity only when the BSSID matched a hotspot. Otherwise
        // the activity is finished and onViewCreated returns early.
        Location lastLocation = LocationService.getLastKnownLocation(getActivity());

        if (getHotspot() != null) {
            ((AddHotspotActivity) getActivity()).onLocationReceived(lastLocation);
        } else {
            getActivity().finish();
        }
        return configHotspotView;
    }

    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The click listener is set before the null check, so it is in place even when no hotspot
        // was found.
        confirmButton.setOnClickListener(this::onConfirmClicked);
        hotspot = getHotspot();
        // The activity is already finishing when no hotspot was found
        if (hotspot == null) {
            return;
        }
        // Open networks hide the password field and its show toggle and drop the required flag.
        // Secured ones show them and require a password.
        if (!hotspot.isSecured()) {
            passwordField.setVisibility(View.GONE);
            passwordField.setRequired(false);
            showPasswordCheck.setVisibility(View.GONE);
        } else {
            passwordField.setVisibility(View.VISIBLE);
            passwordField.setRequired(true);
            showPasswordCheck.setVisibility(View.VISIBLE);
        }
        nameText.setText(hotspot.getSsid());

        // The name field starts as the SSID, so submitForm passes its blank check unless the user
        // clears the field.
        locationName.setText(hotspot.getSsid());

        bssidText.setText("BSSID: " + hotspot.getBssid());

        // Runs after hotspot is set, so the address line reflects whatever coordinates the hotspot
        // already holds.
        updateLocationText();
    }

    /**
     * Unchecking remember hides the name field and the private box and turns the button into a
     * plain connect. The action bar title follows the same checkbox.
     */
    void onRememberToggled(CompoundButton compoundButton, boolean flag) {
        locationName.setVisibility(flag ? View.VISIBLE : View.GONE);
        privateCheck.setVisibility(flag ? View.VISIBLE : View.GONE);
        confirmButton.setText(flag ? R.string.add_hotspot : R.string.connect);
        ((AddHotspotActivity) getActivity()).getSupportActionBar().setTitle(rememberCheck.isChecked() ? R.string.title_activity_add_hotspot : R.string.title_activity_connect_hotspot);
    }

    void onConfirmClicked(View v) {
        submitForm();
    }

    /**
     * A null transformation shows the password as plain text, and a new
     * PasswordTransformationMethod masks it again.
     */
    void togglePasswordVisibility(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            passwordField.setTransformationMethod(null);
        } else {
            passwordField.setTransformationMethod(new PasswordTransformationMethod());
        }
    }
}
