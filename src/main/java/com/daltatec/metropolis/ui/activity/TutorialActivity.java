/*
 * Entry screen that offers account creation, sign-in and Facebook login, or leaves at once for
 * MainActivity when onCreate decides the user needs no tutorial. Register and login screens are
 * started with request code 7895, and a RESULT_OK reply opens MainActivity and finishes this
 * screen. A Facebook token from FacebookLoginCallback is used both for a Metropolis API login and
 * for a Firebase sign-in. The Firebase auth listener is added in onStart and removed in onStop, so
 * it only runs while the screen is started.
 */
package com.daltatec.metropolis.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.daltatec.metropolis.BuildConfig;
import com.daltatec.metropolis.R;
import com.daltatec.metropolis.api.ApiClient;
import com.daltatec.metropolis.api.MetropolisService;
import com.daltatec.metropolis.f.UserPreferences;
import com.daltatec.metropolis.ui.presenter.VideoPresenter;
import com.daltatec.metropolis.ui.presenter.VideoView;
import com.daltatec.metropolis.ui.widgets.ButtonFont;
import com.renlenix.utils.LogUtils;

public abstract class TutorialActivity extends AnalyticsActivity implements VideoView {

    static final String TAG = LogUtils.getTag(TutorialActivity.class);

    /**
     * Shared VideoPresenter instance attached to this screen in onCreate; the playVideo override
     * here does nothing with what it receives.
     */
    protected VideoPresenter presenter;
    private FirebaseAuth.AuthStateListener authStateListener;
    private FirebaseAuth firebaseAuth;
    /**
     * Holds Facebook login results; onActivityResult must forward results to it for the Facebook
     * button's callback to fire.
     */
    private CallbackManager callbackManager;

    @Override
    public void playVideo(AssetFileDescriptor assetFileDescriptor){

    }

    /**
     * Subclasses return true to finish without opening MainActivity when onCreate skips this
     * screen; the default false opens MainActivity first.
     */
    protected boolean isTutorialSkipped(){
        return false;
    }


    /**
     * Uses the same request code 7895 as onSignInClick, so onActivityResult treats both flows
     * alike.
     */
    void onCreateAccountClick(View v){
        startActivityForResult(new Intent(this, RegisterActivity.class),7895);
        overridePendingTransition(R.anim.right_in, R.anim.left_in);
    }

    void onSignInClick(View v){
        startActivityForResult(new Intent(this, LoginActivity.class),7895);
        overridePendingTransition(R.anim.right_in, R.anim.left_in);
    }

    /**
     * The same Facebook token is used twice: it is set as bearer credentials before userLogin is
     * called on the anonymous service, and it becomes a Firebase credential. Both requests run
     * independently, with UserLoginCallback receiving the API reply and onSignInComplete the
     * Firebase one.
     */
    final void handleFacebookAccessToken(AccessToken token) {
        LogUtils.logDebug(TAG, "handleFacebookAccessToken");
        AuthCredential credential = FacebookAuthProvider.getCredential(token.getToken());
        MetropolisService anonymousService = new ApiClient().getAnonymousService();
        ApiClient.setBearerCredentials("facebook", token.getToken());
        anonymousService.userLogin("dummy", new UserLoginCallback(TutorialActivity.this));
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, task -> onSignInComplete(task));
    }

    /**
     * Only failure has an effect: the exception is logged and a short toast is shown, while
     * success is just logged.
     */
    void onSignInComplete(Task task) {
        LogUtils.logDebug(TAG, "signInWithCredential:onComplete:" + task.isSuccessful());

        // If sign in fails, display a message to the user.
        if (!task.isSuccessful()) {
            LogUtils.logException(TAG, "signInWithCredential", task.getException());
            Toast.makeText(TutorialActivity.this, "Authentication failed.",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the Facebook callback manager first, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancel, leaves the
        // user on this screen.
        if(requestCode==7895 && resultCode ==RESULT_OK){
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("INTENT_EXTRA_FROM_TUTORIAL", true);
            startActivity(intent);
            // Finishing removes this screen, so Back from MainActivity does not return here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String flavor = BuildConfig.FLAVOR;

        // Skips this screen unless MANUAL_LOGIN is true or the explorer flavor has no encrypted
        // password. Example: flavor explorer with no encrypted password keeps the tutorial; any
        // other flavor without MANUAL_LOGIN leaves at once.
        if (!getIntent().getBooleanExtra("MANUAL_LOGIN",false) && (!"explorer".equals(flavor) || UserPreferences.isPasswordEncrypted(getBaseContext()))) {
            if(!isTutorialSkipped())
                startActivity(new Intent(this, MainActivity.class));
            // finish does not return, so the setup below still runs even for a finishing activity.
            finish();
        }


        setContentView(R.layout.tutorial_layout);

        presenter = VideoPresenter.getInstance();
        presenter.attach(this);

        ButtonFont createAccountButton = (ButtonFont) findViewById(R.id.create_account_button_tuto);
        ButtonFont signInButton = (ButtonFont) findViewById(R.id.sign_in_button_tuto);

        createAccountButton.setOnClickListener(v -> onCreateAccountClick(v));
        signInButton.setOnClickListener(v -> onSignInClick(v));

        // Initialize Firebase Auth
        firebaseAuth = FirebaseAuth.getInstance();
        // Must exist before the Facebook button registers its callback and before any
        // onActivityResult call reaches it.
        callbackManager = CallbackManager.Factory.create();


        final LoginButton facebookLoginButton = (LoginButton) findViewById(R.id.btn_facebook_login);
        facebookLoginButton.setReadPermissions("email", "public_profile");
        facebookLoginButton.registerCallback(callbackManager, new FacebookLoginCallback(this));

        // Only logs the signed-in uid or a signed-out event; it changes no state.
        authStateListener = firebaseAuth -> {
            FirebaseUser user = firebaseAuth.getCurrentUser();
            if (user != null) {
                // User is signed in
                LogUtils.logDebug(TAG, "onAuthStateChanged:signed_in:" + user.getUid());
            } else {
                // User is signed out
                LogUtils.logDebug(TAG, "onAuthStateChanged:signed_out");
            }
        };
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        firebaseAuth.addAuthStateListener(authStateListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors the registration in onStart so the listener is not kept while the screen is
        // stopped.
        if (authStateListener != null) {
            firebaseAuth.removeAuthStateListener(authStateListener);
        }
    }
}
