/*
 * Stand-in for Google Cloud Messaging's client (com.google.android.gms:play-services-gcm), which no
 * package registry reachable here serves; the push service itself is Google's server. It holds only
 * what SaveUserAsyncTask calls. With no push service on this machine, register() fails as the client
 * does on a device without Google Play services, and login goes on without a registration id.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

    public static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

    public static GoogleCloudMessaging getInstance(Context context) {
        // Builds a new object on every call and ignores the context, unlike the library, which
        // returns one shared instance.
        return new GoogleCloudMessaging();
    }

    public String register(String... senderIds) throws IOException {
        throw new IOException(ERROR_SERVICE_NOT_AVAILABLE);
    }
}
