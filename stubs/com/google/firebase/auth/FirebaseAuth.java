// Stand-in for Firebase Auth (not served): a plain sign-in stand-in. Any credential signs in a new
// user; the listeners hear of every sign-in and sign-out.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser user;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return user;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        setUser(new FirebaseUser(UUID.randomUUID().toString()));
        return Tasks.forResult(user);
    }

    public void signOut() {
        setUser(null);
    }

    private void setUser(FirebaseUser user) {
        this.user = user;
        for (AuthStateListener listener : listeners) {
            listener.onAuthStateChanged(this);
        }
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }
}
