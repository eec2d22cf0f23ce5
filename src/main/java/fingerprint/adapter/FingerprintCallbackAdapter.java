package fingerprint.adapter;

import android.hardware.fingerprint.FingerprintManager;

// 用于处理从 api 接收的指纹回调
public final class FingerprintCallbackAdapter extends FingerprintManager.AuthenticationCallback {
    public final FingerprintCompat.Callback callback;

    public FingerprintCallbackAdapter(FingerprintCompat.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // Codes and messages pass through unchanged, with no mapping to compat constants here.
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
        // The crypto object from the framework result is extracted and rewrapped, so callers see
        // only the compat AuthResult type.
        callback.onAuthenticationSucceeded(new FingerprintCompat.AuthResult(FingerprintCompat.CryptoConverter.wrapCrypto(FingerprintCompat.CryptoConverter.extractCrypto(result))));
    }
}
