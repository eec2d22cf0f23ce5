// Stand-in for the listener of Xiaomi's GetApps install-referrer library (com.miui.referrer:homereferrer,
// which no registry here serves), that af-android-sdk's Xiaomi referrer class implements; the JVM needs it to
// load that class when AppsFlyer starts. Only the listener is here: the client (GetAppsReferrerClient) is absent,
// so AppsFlyer finds no GetApps referrer, as on a phone without the library.
package com.miui.referrer.api;

public interface GetAppsReferrerStateListener {
    void onGetAppsReferrerSetupFinished(int responseCode);

    void onGetAppsServiceDisconnected();
}
