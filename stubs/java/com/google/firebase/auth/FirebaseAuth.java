// Stand-in for Firebase Auth, a sign-in service: anonymous sign-in succeeds while the device has an
// active network and fails when it has none.
package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public Task<AuthResult> signInAnonymously() {
        ConnectivityManager manager = (ConnectivityManager) ActivityThread.currentApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            return Tasks.forException(new IOException("A network error has occurred"));
        }
        return Tasks.forResult(new AuthResult() {
        });
    }
}
