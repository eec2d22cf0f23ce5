package com.obvinor.obvinor_sdk.registration.export;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

/**
 * CopyRegistrationOperation is used for copying one device registration to another.
 * This operation should be ran, from the handset which will be copied and
 * the resulting registration code show as QR.
 * After the QR is seen, a target handset device can use it,
 * after which the copy of the registered device is complete.
 *
 */
public class CopyRegistrationOperation extends BSOperation {

    /**
     * Built once in the constructor and reused on every run, so the issuer, method and auth code
     * are fixed for the life of this operation.
     */
    CopyRegistrationOperationCore core;

    /**
     * Creates a new CopyRegistrationOperation object.
     *
     * @param issuer the MDIssuer
     * @param authMethod the authentiation method to use
     * @param authCode optional) fingerprint for fingerprint auth method or PIN code.
     * @param appContext the applications Context.
     */
    public CopyRegistrationOperation(@NonNull final MDIssuer issuer,
                                     @NonNull final AuthMethod authMethod,
                                     @Nullable final String authCode,
                                     @NonNull final Context appContext) {
        // The issuer is handed to both the base operation and the core; the core's copy is the one
        // checked before a run.
        super(issuer);
        this.core = new CopyRegistrationOperationCore(issuer, authMethod, authCode, appContext);

    }

    /**
     * Creates a new CopyRegistrationOperation object.
     *
     * @param issuer the MDIssuer
     * @param authMethod the authentiation method to use
     * @param appContext the applications Context.
     */
    public CopyRegistrationOperation(@NonNull final MDIssuer issuer,
                                     @NonNull final AuthMethod authMethod,
                                     @NonNull final Context appContext) {
        // Leaves the auth code null, so with the PIN method the core's length check would
        // dereference null; use this form only for methods other than PIN.
        this(issuer, authMethod, null, appContext);
    }

    /**
     * Runs the copy and returns the registration code as a String, typed as Object to fit the base
     * operation.
     */
    @Override
    public Object doRun(final MessageHandler messageHandler, final String serialNumber)
            throws ObviNorException {
        // The base operation supplies the key store utility used to derive the OTP.
        return this.core.doRun(messageHandler, serialNumber, this.keyStoreUtility);
    }
}
