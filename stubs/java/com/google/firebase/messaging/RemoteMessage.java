// Stand-in for Google's push service (Firebase Cloud Messaging), which can't be had here.
// A push message; the app reads nothing from it.
package com.google.firebase.messaging;

public class RemoteMessage {
}
