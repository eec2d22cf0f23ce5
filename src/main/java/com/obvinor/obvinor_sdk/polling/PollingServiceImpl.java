/*
 * Runs a SyncThread that polls at a fixed sleep interval while polling conditions hold, and
 * follows issuer changes by listening to the issuer cache. start stores the interval, starts the
 * thread if conditions hold, and registers as a listener. After that, an ADDED issuer starts the
 * thread with the stored interval, and a DELETED issuer stops the whole service once conditions
 * fail. Conditions hold when the cache has issuers or the optional Requirements check passes.
 * hasStarted tracks start and stop rather than whether a thread exists, so a started service may
 * have no thread.
 */
package com.obvinor.obvinor_sdk.polling;

import android.content.Context;

import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;

public class PollingServiceImpl implements PollingService, IssuerCacheRepository.Listener {

    private static final Logger log = Logger.getLogger(PollingServiceImpl.class);

    private final IssuerCacheRepository issuerCacheRepository;
    private final Context context;
    private final OperationExecutor operationExecutor;
    private final String languageCode;
    private boolean hasStarted;
    /**
     * start sets this even when no thread is launched, so a later ADDED event can start polling
     * with the right interval.
     */
    private int sleepDurationInMillis;
    private SyncThread syncThread;
    private Requirements otherPollingRequirements;

    public PollingServiceImpl(final Context applicationContext, final OperationExecutor operationExecutor, final String languageCode,
                              final IssuerCacheRepository issuerCacheRepository) {
        this.context = applicationContext;
        this.operationExecutor = operationExecutor;
        this.languageCode = languageCode;
        this.issuerCacheRepository = issuerCacheRepository;
    }

    /**
     * The two checks are ORed. With no issuers but a checker that returns true, polling may run;
     * without a checker, only the presence of issuers counts.
     */
    private boolean arePollRequirementsOk() {
        return otherPollingRequirements != null ?
                otherPollingRequirements.areRequirementsOk() || issuerCacheRepository.hasIssuers() :
                issuerCacheRepository.hasIssuers();
    }

    /**
     * If a thread is running at the same interval, the call throws IllegalStateException; a
     * different interval kills and replaces the thread. For example, with 5000 ms running,
     * start(10000) restarts the thread and start(5000) throws.
     */
    private void startPolling(final int sleepDuration) {
        if (syncThread == null) {
            startSyncThread(sleepDuration);
        } else {
            if (sleepDurationInMillis == sleepDuration) {
                throw new IllegalStateException("Polling service already running");
            } else {
                log.debug("New sleep duration received; restarting sync thread. Old sleep duration: "
                        + sleepDurationInMillis + "ms, new sleep duration: " + sleepDuration + "ms");
                syncThread.kill();
                startSyncThread(sleepDuration);
            }
        }
    }

    private void startSyncThread(int sleepDurationInMillis) {
        log.debug("Starting sync thread");
        // Only the constructor is called; no separate start call is made on the SyncThread here.
        syncThread = new SyncThread(context, operationExecutor, languageCode, sleepDurationInMillis);
        this.sleepDurationInMillis = sleepDurationInMillis;
        log.debug("Sync thread started");
    }

    @Override
    public boolean isRunning() {
        return hasStarted;
    }

    @Override
    public void onIssuerChanged(final IssuerCacheRepository.IssuerChangeType changeType, final MDIssuer issuer) {
        if (changeType == IssuerCacheRepository.IssuerChangeType.ADDED) {
            startPolling();
        } else if (changeType == IssuerCacheRepository.IssuerChangeType.DELETED && !arePollRequirementsOk()) {
            // stop also unregisters this listener, so later ADDED events go unseen until start is
            // called again.
            stop();
        }
    }

    @Override
    public void setAdditionalPollingRequirements(final Requirements requirementsChecker) {
        otherPollingRequirements = requirementsChecker;
    }

    @Override
    public void start(int sleepDurationInMillis) {
        if (arePollRequirementsOk()) {
            log.debug("Starting polling. Sleep duration in: " + sleepDurationInMillis + "ms");
            startPolling(sleepDurationInMillis);
        }
        this.sleepDurationInMillis = sleepDurationInMillis;
        // The listener is registered even when conditions failed, so that a later ADDED issuer can
        // start polling.
        issuerCacheRepository.registerListener(PollingServiceImpl.this);
        hasStarted = true;
    }

    @Override
    public void stop() {
        // Calling stop before start, or calling it twice, only logs.
        if (!isRunning()) {
            log.debug("Polling service is not running");
        } else {
            log.debug("Stopping sync thread");
            if (syncThread != null) {
                syncThread.kill();
                syncThread = null;
            }
            issuerCacheRepository.unregisterListener(PollingServiceImpl.this);
            hasStarted = false;
            log.debug("Sync thread stopped");
        }
    }

    /**
     * Reuses the last stored sleep duration, which is the one last passed to start().
     */
    private void startPolling() {
        // Skips the call when a thread already exists, which avoids the same-interval
        // IllegalStateException in startPolling(int).
        if (syncThread == null && arePollRequirementsOk()) {
            startPolling(sleepDurationInMillis);
        }
    }
}
