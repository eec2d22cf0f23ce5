// Stand-in for the Google Places SDK's Places entry point (com.google.android.libraries.places),
// which no registry serves: only the members the app calls. initialize keeps the API key and
// createClient hands back a client with no members, since the app calls none.
package com.google.android.libraries.places.api;

import android.content.Context;
import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    private static String apiKey;

    private Places() {
    }

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    public static PlacesClient createClient(Context context) {
        if (apiKey == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        return new PlacesClient() {
        };
    }
}
