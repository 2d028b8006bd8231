package com.daltatec.metropolis.api;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.config.AppConfig;
import com.daltatec.metropolis.domain.Hotspot;
import com.daltatec.metropolis.domain.database.MainDatabaseHelper;
import com.daltatec.metropolis.domain.jsonEntities.AddHotspot;
import com.daltatec.metropolis.domain.jsonEntities.HotspotResponse;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.services.HotspotDownloadService;
import com.daltatec.metropolis.services.HotspotListener;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.presenter.ForgotPasswordPresenter;
import com.daltatec.metropolis.ui.presenter.ForgotPasswordView;
import com.daltatec.metropolis.ui.presenter.RegisterPresenter;
import com.daltatec.metropolis.ui.presenter.RegisterView;
import com.daltatec.metropolis.ui.UiTests;
import com.daltatec.metropolis.ui.widgets.EditTextFont;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The API calls through the app's presenters, callbacks and download service, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallsTest extends UiTests {

    /** A view for the account presenters, recording what they show. */
    static class Views extends ContextWrapper implements RegisterView, ForgotPasswordView {
        final List<Object> shown = new ArrayList<>();
        Views() { super(RuntimeEnvironment.getApplication()); }
        public void showError(int id) { shown.add(id); }
        public void showServerError(String text) { shown.add(text); }
        public void showMessage(int id) { shown.add(id); }
        public void navigateToMain() { shown.add("main"); }
        public void showProgress() { }
        public void hideProgress() { }
    }

    private static void expect(Views views, Object shown) throws InterruptedException {
        waitFor(() -> views.shown.size() == 1);
        assertEquals(shown, views.shown.remove(0));
    }

    private EditTextFont field(String text) {
        EditTextFont field = new EditTextFont(RuntimeEnvironment.getApplication(), null);
        field.setText(text);
        return field;
    }

    @Test
    public void aTakenEmailAndAnUnknownEmailAreRefused() throws Exception {
        Views views = new Views();
        RegisterPresenter register = RegisterPresenter.create();
        register.attach(views);
        for (String answer : new String[]{"main", "This email is already registered"}) {
            assertTrue(register.validateForm(field("ann@example.com"), field("secret1"), field("secret1"), field("Ann"), field("Smith"), field("France")));
            register.register("France");
            expect(views, answer);
        }

        ForgotPasswordPresenter forgot = ForgotPasswordPresenter.getInstance();
        forgot.attach(views);
        forgot.requestPasswordReset("nobody@example.com");
        expect(views, R.string.error_forgot_password_401);
    }

    @Test
    public void downloadsFetchEveryPageIntoTheDatabaseAndGoOnAfterAFailure() throws Exception {
        LatLngBounds map = new LatLngBounds(new LatLng(48.0, 2.0), new LatLng(48.1, 2.1));
        LatLngBounds around = new LatLngBounds(new LatLng(49.0, 2.0), new LatLng(49.1, 2.1));
        int[] created = {0};
        for (int i = 0; i < 50; i++) {
            Hotspot hotspot = new Hotspot();
            hotspot.setSsid("net" + i);
            hotspot.setBssid("00:00:00:00:00:" + i);
            hotspot.setLatitude((i < 25 ? 48.05 : 49.05) + i / 10000.0);
            hotspot.setLongitude(2.05);
            new ApiClient().getAnonymousService().createHotspotWithBssid(new AddHotspot(hotspot, true, null), new Callback<HotspotResponse>() {
                public void success(HotspotResponse response, Response r) { created[0] += response.statusCode == 201 ? 1 : 0; }
                public void failure(RetrofitError error) { }
            });
        }
        waitFor(() -> created[0] == 50);

        // the map's path: a failed download must not block the next one
        List<Object> events = new ArrayList<>();
        HotspotListener listener = new HotspotListener() {
            public void onStarted() { }
            public void onHotspotsReceived(List<Hotspot> hotspots) { events.addAll(hotspots); }
            public void onComplete() { }
            public void onError(Integer code) { events.add("error"); }
        };
        String serverUrl = AppConfig.serverUrl;
        AppConfig.serverUrl = "http://127.0.0.1:1";
        HotspotDownloadService.start(RuntimeEnvironment.getApplication(), map, listener);
        waitFor(() -> events.contains("error"));
        AppConfig.serverUrl = serverUrl;
        HotspotDownloadService.start(RuntimeEnvironment.getApplication(), map, listener);
        waitFor(() -> MainDatabaseHelper.getInstance().getHotspots(true, true, map).size() == 25);
        assertEquals(26, events.size());

        // the location service's path
        Robolectric.buildService(HotspotDownloadService.class, new Intent().putExtra("EXTRA_BOUNDS", around)).create().startCommand(0, 1);
        waitFor(() -> MainDatabaseHelper.getInstance().getHotspots(true, true, around).size() == 25);
    }

    @Test
    public void theMainScreenStoresAVoucherOnce() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> UserPreferences.hasVoucher(main));
        String voucher = UserPreferences.getVoucher(main);
        assertFalse(voucher.isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(voucher, UserPreferences.getVoucher(main));
    }
}
