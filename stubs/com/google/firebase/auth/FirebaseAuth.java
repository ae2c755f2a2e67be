/*
 * Stand-in for Firebase Authentication, a sign-in service that cannot be had here: accounts kept
 * in memory for the process, the principal's and the teachers' loaded from the "accounts" part of
 * firebase-seed.json (they cannot sign up in the app), students' made by signing up. Results come
 * as Tasks of the real play-services-tasks, so listeners are called back on the main looper.
 */
package com.google.firebase.auth;

import android.util.Patterns;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.database.FirebaseDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    private final Map<String, FirebaseUser> users = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
            JSONArray accounts = FirebaseDatabase.seed().optJSONArray("accounts");
            for (int i = 0; accounts != null && i < accounts.length(); i++) {
                JSONObject account = accounts.optJSONObject(i);
                instance.addUser(account.optString("email"), account.optString("password"));
            }
        }
        return instance;
    }

    private FirebaseUser addUser(String email, String password) {
        FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""), email);
        users.put(email, user);
        passwords.put(email, password);
        return user;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (!users.containsKey(email)) {
            // This stub gives a plain FirebaseAuthException for an unknown email, where Firebase
            // gives a FirebaseAuthInvalidUserException.
            return Tasks.forException(new FirebaseAuthException("ERROR_USER_NOT_FOUND", "There is no user with this email address."));
        }
        if (!passwords.get(email).equals(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid."));
        }
        return signIn(users.get(email));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted."));
        }
        if (password.length() < 6) {
            return Tasks.forException(new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD", "The password must be 6 characters long or more."));
        }
        if (users.containsKey(email)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        return signIn(addUser(email, password));
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        // The user is current as soon as the call returns, before any listener on the task runs.
        // Firebase sets it only when the sign-in completes.
        currentUser = user;
        return Tasks.forResult(() -> user);
    }

    public void signOut() {
        currentUser = null;
    }
}
