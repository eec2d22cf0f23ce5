// Stand-in for AppsFlyer's licence verification library (com.appsflyer:lvl, which no registry here
// serves), that af-android-sdk calls: only the members it calls. The licence check stays in force:
// there is no licensing service to ask, so every check is refused.
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    /** What a licence check answers: the signed licence data and its signature, or the failure. */
    public interface resultListener {
        void onLvlResult(String signedData, String signature);

        void onLvlFailure(Exception e);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new Exception("no licensing service"));
    }
}
