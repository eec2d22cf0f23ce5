/*
 * Bridges platform FingerprintManager callbacks to an AndroidX FingerprintManagerCompat callback:
 * error, failure and help events pass straight through, and a success result is rebuilt with its
 * crypto object converted to the compat type.
 */
package fingerprint.adapter;

import android.hardware.fingerprint.FingerprintManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

// 用于处理从 api 接收的指纹回调
public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {
    public final FingerprintManagerCompat.AuthenticationCallback callback;

    public FingerprintCallbackAdapter(FingerprintManagerCompat.AuthenticationCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        callback.onAuthenticationError(errorCode, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        callback.onAuthenticationFailed();
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        callback.onAuthenticationHelp(helpCode, helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // The compat result wraps whatever wrapCrypto returns, which is null when the platform
        // result carries no crypto object.
        callback.onAuthenticationSucceeded(new FingerprintManagerCompat.AuthenticationResult(wrapCrypto(result.getCryptoObject())));
    }

    /**
     * Checks cipher, then signature, then mac and wraps the first non-null one; a null input, or a
     * crypto object holding none of them, yields null.
     */
    private static FingerprintManagerCompat.CryptoObject wrapCrypto(FingerprintManager.CryptoObject crypto) {
        if (crypto == null) return null;
        if (crypto.getCipher() != null) return new FingerprintManagerCompat.CryptoObject(crypto.getCipher());
        if (crypto.getSignature() != null) return new FingerprintManagerCompat.CryptoObject(crypto.getSignature());
        if (crypto.getMac() != null) return new FingerprintManagerCompat.CryptoObject(crypto.getMac());
        return null;
    }
}
