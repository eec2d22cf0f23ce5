/*
 * A fingerprint prompt dialog that turns a successful scan into an OTP for one issuer and reports
 * each outcome to the hosting context, which must implement
 * FingerprintAuthenticationDialogListener. onCreateDialog sets up the Fingerprint helper and the
 * listener, and looks up the issuer named by the ARG_ISSUER_ID argument. onStart may divert
 * straight to the PIN path when the use_fingerprint preference is off, and onResume and onPause
 * start and stop sensor listening. Fingerprint then calls back onAuthenticated or onError, and the
 * two buttons route to the PIN or cancel callbacks.
 */
package com.obvinor.obvinor_sdk.fingerprint;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;

import com.obvinor.obvinor_sdk.KeyStoreUtility;
import com.obvinor.obvinor_sdk.ObviNorService;
import com.obvinor.obvinor_sdk.R;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.repository.SharedPreferences;

@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment implements Fingerprint.Callback {

    private static final Logger log = Logger.getLogger(FingerprintAuthenticationDialogFragment.class);

    public static final String ARG_ISSUER_ID = "arg_issuer_id";

    /**
     * Sets up callback for whoever spawns this dialog
     */
    public interface FingerprintAuthenticationDialogListener {
        /**
         * For passing the OTP we have generated
         *
         * @param otp the generated OTP
         */
        void onFingerprintAuthenticationSuccess(String otp);

        /**
         * For notifying the user wants to use the PIN method instead
         */
        void onFingerprintAuthenticationUsePinInstead();

        /**
         * For notifying the user has canceled the dialog and not proceeding
         */
        void onFingerprintAuthenticationCanceled();

        /**
         * For handling exception
         *
         * @param e the exception raised while generating the OTP
         */
        void onFingerprintAuthenticationException(Exception e);
    }

    /**
     * Set by either constructor; onCreateDialog rejects a null value before any OTP can be
     * requested.
     */
    private KeyStoreUtility keyStoreUtility;

    /**
     * Constructor, holds reference to keyStoreUtility
     * @param keyStoreUtility utility used to generate the OTP
     */
    public FingerprintAuthenticationDialogFragment(@NonNull KeyStoreUtility keyStoreUtility) {
        this.keyStoreUtility = keyStoreUtility;
    }

    /**
     * Used by the framework to re-create the dialog (rotation, process restore); takes the same
     * keyStoreUtility from ObviNorService.
     */
    public FingerprintAuthenticationDialogFragment() {
        // Throws NullPointerException if the service currently returns no fragment.
        this(ObviNorService.getInstance().getFingerprintAuthDialogFragment().keyStoreUtility);
    }

    private Fingerprint fingerprint;
    private MDIssuer issuer;

    private TextView textViewError;

    private FingerprintAuthenticationDialogListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Looked up in the activity layout rather than the dialog view, so it may be null, which
        // onError checks for.
        textViewError = getActivity().findViewById(R.id.textview_error);
        fingerprint = new Fingerprint(getContext());
        // A host context that does not implement the listener fails here with ClassCastException.
        listener = (FingerprintAuthenticationDialogListener) getContext();

        if (getArguments() == null)
            throw new IllegalArgumentException("Arguments should be passed");

        if (keyStoreUtility == null)
            throw new IllegalStateException("Please get an instance of this via ObviNorService");

        // If the cache has no issuer under that name, issuer stays null, and onAuthenticated
        // reports the resulting NullPointerException through onFingerprintAuthenticationException.
        getIssuer();

        return setUpAlertDialog();
    }

    private void getIssuer() {
        String issuerName = getArguments().getString(ARG_ISSUER_ID);
        issuer = ObviNorService.getInstance().getIssuerCacheRepository().getIssuer(issuerName);
    }

    private AlertDialog setUpAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.mdid_sdk_fingerprint_authentication_message)
                .setView(R.layout.dialog_authentication_fingerprint)
                .setPositiveButton(R.string.mdid_sdk_use_pin,
                        (dialog, which) -> listener.onFingerprintAuthenticationUsePinInstead())
                .setNegativeButton(R.string.mdid_sdk_cancel,
                        (dialog, which) -> listener.onFingerprintAuthenticationCanceled());
        AlertDialog alertDialog = builder.create();
        // Stops a stray outside tap from closing the dialog without firing either button callback.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onAuthenticated() {
        try {
            // The success and exception callbacks exclude each other, so exactly one fires per
            // authentication.
            String otp = keyStoreUtility.generateOTP(getContext(), null, issuer.getUid(), AuthMethod.FP, null);
            listener.onFingerprintAuthenticationSuccess(otp);
        }catch (Exception e){
            listener.onFingerprintAuthenticationException(e);
        }
        // Runs after either outcome; the state-loss variant avoids an IllegalStateException when
        // the host has already saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onError() {
        if (textViewError != null)
            textViewError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume so the sensor is held only while the dialog is in the foreground.
        fingerprint.stopListening();
    }

    @Override
    public void onResume() {
        super.onResume();
        fingerprint.startListening(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        checkPreferencesIfShouldUsePinInstead();
    }

    private void checkPreferencesIfShouldUsePinInstead() {
        // Defaults to false, so with no stored preference the PIN path is taken.
        boolean useFingerPrint = SharedPreferences.getInstance().getBoolean("use_fingerprint", false);
        if (!useFingerPrint) {
            // hide keeps the fragment attached, so onResume, which follows onStart, still starts
            // listening.
            getDialog().hide();
            listener.onFingerprintAuthenticationUsePinInstead();
        }
    }
}
