/* Stand-in for Firebase Authentication (see FirebaseAuth): what a sign-in gives. */
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
