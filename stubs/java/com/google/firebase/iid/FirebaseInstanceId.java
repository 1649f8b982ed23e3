// Stand-in for Google's push service instance id, which cannot be had here. It issues no token:
// getToken() answers null, as the real service does before a token has been issued.
package com.google.firebase.iid;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return null;
    }
}
