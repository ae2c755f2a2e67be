/*
 * Stand-in for the Firebase Realtime Database client (see FirebaseDatabase). The in-memory tree
 * refuses no read, so no listener is ever handed one.
 */
package com.google.firebase.database;

public class DatabaseError {
}
