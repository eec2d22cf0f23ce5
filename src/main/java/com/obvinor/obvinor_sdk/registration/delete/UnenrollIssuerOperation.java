/*
 * Public operation that unenrolls an issuer. The constructor builds UnenrollIssuerOperationCore
 * with the issuer and message repositories from RepositoryFactory, and doRun passes the inherited
 * keyStoreUtility on to it.
 */
package com.obvinor.obvinor_sdk.registration.delete;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.AuthMethod;
import com.obvinor.obvinor_sdk.operation.BSOperation;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

public class UnenrollIssuerOperation extends BSOperation {

    private final UnenrollIssuerOperationCore core;

    /**
     * Passes null for the method, code and challenge, which makes the core try an FP one-time code
     * first and fall back to LITE_BIOMETRIC.
     */
    public UnenrollIssuerOperation(
            @NonNull final MDIssuer issuer,
            @NonNull final Context context) {
        this(issuer, null, null, null, context);
    }

    public UnenrollIssuerOperation(
            @NonNull final MDIssuer issuer,
            @Nullable final AuthMethod authMethod,
            @Nullable final String authCode,
            @Nullable final String challenge,
            @NonNull final Context context) {
        // Hands the issuer to BSOperation, which builds on it.
        super(issuer);

        this.core = new UnenrollIssuerOperationCore(
                issuer,
                authMethod,
                authCode,
                challenge,
                context,
                RepositoryFactory.getIssuerRepository(),
                RepositoryFactory.getMessageRepository());
    }

    @Override
    public UnenrollIssuerResult doRun(final MessageHandler messageHandler, final String serialNumber) throws ObviNorException {
        return this.core.doRun(messageHandler, serialNumber, this.keyStoreUtility);
    }
}
