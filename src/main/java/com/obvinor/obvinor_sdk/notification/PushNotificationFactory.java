/*
 * Keeps one issuer cache and one operation executor. Each call to getPushNotification returns a
 * new PushNotificationImpl that shares those same two objects.
 */
package com.obvinor.obvinor_sdk.notification;

import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;

public class PushNotificationFactory {
    private final IssuerCacheRepository issuerRepo;
    private final OperationExecutor executor;

    public PushNotificationFactory(IssuerCacheRepository issuerRepo, OperationExecutor executor) {
        this.issuerRepo = issuerRepo;
        this.executor = executor;
    }

    public PushNotification getPushNotification() {
        return new PushNotificationImpl(issuerRepo, executor);
    }
}
