// Stand-in for play-services-wallet's WalletConstants, which no registry serves: only the
// constants the app reads (the environments, with the library's values).
package com.google.android.gms.wallet;

public final class WalletConstants {
    public static final int ENVIRONMENT_PRODUCTION = 1;
    public static final int ENVIRONMENT_TEST = 3;

    private WalletConstants() {
    }
}
