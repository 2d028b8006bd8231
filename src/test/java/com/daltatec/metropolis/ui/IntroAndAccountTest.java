package com.daltatec.metropolis.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.widget.ListView;

import com.daltatec.metropolis.R;
import com.daltatec.metropolis.domain.User;
import com.daltatec.metropolis.ui.activity.ForgotPasswordActivity;
import com.daltatec.metropolis.ui.activity.HomeActivity;
import com.daltatec.metropolis.ui.activity.LoginActivity;
import com.daltatec.metropolis.ui.activity.MainActivity;
import com.daltatec.metropolis.ui.activity.RegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntroAndAccountTest extends UiTests {

    @Test
    public void launcherGoesToMainUnlessLoginIsAskedForWhereTheIntroButtonsWork() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        HomeActivity launched = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertTrue(launched.isFinishing());
        assertStarted(launched, MainActivity.class);

        Application app = RuntimeEnvironment.getApplication();
        HomeActivity intro = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("MANUAL_LOGIN", true)).setup().get();
        waitFor(() -> players.get(players.size() - 1).isPlaying());
        assertTrue(players.get(players.size() - 1).isLooping());

        intro.findViewById(R.id.create_account_button_tuto).performClick();
        assertStarted(intro, RegisterActivity.class);
        intro.findViewById(R.id.sign_in_button_tuto).performClick();
        Intent signIn = shadowOf(intro).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(intro).receiveResult(signIn, Activity.RESULT_OK, null);
        assertStarted(intro, MainActivity.class);
        assertTrue(intro.isFinishing());

        HomeActivity facebook = Robolectric.buildActivity(HomeActivity.class,
                new Intent(app, HomeActivity.class).putExtra("MANUAL_LOGIN", true)).setup().get();
        facebook.findViewById(R.id.btn_facebook_login).performClick();
        waitFor(() -> User.getCurrent(app) != null);
        assertStarted(facebook, MainActivity.class);
    }

    @Test
    public void formsRefuseAnEmptyFieldRegisterLogInAndResetThePassword() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        text(register, R.id.create_email, "ann@example.com");
        text(register, R.id.editFirstName, "Ann");
        text(register, R.id.create_password, "secret1");
        text(register, R.id.create_repassword, "secret1");
        register.findViewById(R.id.editDateOfBirth).performClick();
        waitFor(() -> register.getFragmentManager().findFragmentByTag("ListDialogFragment") != null);
        ListView countries = ((AlertDialog) ((DialogFragment) register.getFragmentManager()
                .findFragmentByTag("ListDialogFragment")).getDialog()).getListView();
        shadowOf(countries).performItemClick(0);
        assertNotEquals("", ((EditText) register.findViewById(R.id.editDateOfBirth)).getText().toString());
        register.findViewById(R.id.create_create).performClick();
        assertNotNull(((EditText) register.findViewById(R.id.editLastName)).getError());
        text(register, R.id.editLastName, "Smith");
        register.findViewById(R.id.create_create).performClick();
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        text(login, R.id.login_email, "ann@example.com");
        assertFalse(login.findViewById(R.id.login_login).isEnabled());
        text(login, R.id.login_password, "wrong!!");
        login.findViewById(R.id.login_login).performClick();
        waitFor(() -> dialogText(login) != null);
        assertEquals(login.getString(R.string.error_login_401), dialogText(login));
        text(login, R.id.login_password, "secret1");
        login.findViewById(R.id.login_login).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("ann@example.com", User.getCurrent(login).getUsername());

        ForgotPasswordActivity forgot = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        assertFalse(forgot.findViewById(R.id.send_password).isEnabled());
        text(forgot, R.id.login_email, "ann@example.com");
        forgot.findViewById(R.id.send_password).performClick();
        waitFor(() -> dialogText(forgot) != null);
        assertEquals(forgot.getString(R.string.reset_email_ok), dialogText(forgot));
    }

    private static void text(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
