// Stand-in for play-services-tapandpay's TapAndPayClient, which no registry serves: only the
// members the app calls. Without Google Pay on the device every query fails with
// API_NOT_CONNECTED, and the calls that would open Google Pay's own screens do nothing. zza/zzb
// are the library's own names for starting and completing a push-tokenisation session. A test
// stands for a device with Google Pay by setting stableHardwareId and activeWalletId, which the
// two queries of those names then answer (null, the default: API_NOT_CONNECTED).
package com.google.android.gms.tapandpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tapandpay.issuer.CreatePushTokenizeSessionRequest;
import com.google.android.gms.tapandpay.issuer.PushTokenizeRequest;
import com.google.android.gms.tapandpay.issuer.TokenInfo;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.List;

public class TapAndPayClient {
    public static String stableHardwareId;
    public static String activeWalletId;

    protected TapAndPayClient(Context context) {
    }

    private static <T> Task<T> unavailable() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED)));
    }

    public Task<List<TokenInfo>> listTokens() {
        return unavailable();
    }

    public Task<String> getStableHardwareId() {
        return stableHardwareId != null ? Tasks.forResult(stableHardwareId) : unavailable();
    }

    public Task<String> getActiveWalletId() {
        return activeWalletId != null ? Tasks.forResult(activeWalletId) : unavailable();
    }

    public Task<PendingIntent> zza(CreatePushTokenizeSessionRequest request) {
        return unavailable();
    }

    public Task<PendingIntent> zzb(String sessionId) {
        return unavailable();
    }

    public Task<String> getEnvironment() {
        return unavailable();
    }

    public void createWallet(Activity activity, int requestCode) {
    }

    public void pushTokenize(Activity activity, PushTokenizeRequest request, int requestCode) {
    }

    public void tokenize(Activity activity, String issuerTokenId, int tokenServiceProvider,
                         String displayName, int network, int requestCode) {
    }
}
