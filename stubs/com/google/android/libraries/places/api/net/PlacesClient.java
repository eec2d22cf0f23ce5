// Stand-in for the Google Places SDK's PlacesClient, which no registry serves: the app only keeps
// a reference to it, so it has no members.
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
