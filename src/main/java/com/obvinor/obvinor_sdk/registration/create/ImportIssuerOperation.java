/*
 * Public operation that imports an issuer from a registration code. doRun hands the work to
 * ImportIssuerOperationCore together with the keyStoreUtility inherited from DSOperation.
 */
package com.obvinor.obvinor_sdk.registration.create;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.operation.DSOperation;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public class ImportIssuerOperation extends DSOperation {

    private final ImportIssuerOperationCore core;

    public ImportIssuerOperation(@NonNull final Context context, @NonNull final String registrationCode) {
        this.core = new ImportIssuerOperationCore(context, registrationCode);
    }

    @Override
    public CreateIssuerResponse doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException {

        return this.core.doRun(messageHandler, serialNumber, this.keyStoreUtility);
    }
}
