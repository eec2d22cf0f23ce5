/*
 * Static factory that hides the implementation behind PollingService. Each getInstance call builds
 * a new PollingServiceImpl, so a caller that needs one shared service must keep the returned
 * instance.
 */
package com.obvinor.obvinor_sdk.polling;

import android.content.Context;

import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;

public class PollingServiceFactory {

    /**
     * The private constructor leaves getInstance as the only entry point.
     */
    private PollingServiceFactory() {
    }

    public static PollingService getInstance(final Context applicationContext, final OperationExecutor operationExecutor, final String languageCode, final IssuerCacheRepository issuerCacheRepository) {
        return new PollingServiceImpl(applicationContext, operationExecutor, languageCode, issuerCacheRepository);
    }
}
