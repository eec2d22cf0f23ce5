/*
 * Runs a background polling loop that starts one sync operation whenever a context is set and the
 * network is online, then sleeps for a fixed interval. The thread starts itself in the
 * constructor, so creating it begins polling. kill() stops the loop by clearing the context and
 * interrupting the thread.
 */
package com.obvinor.obvinor_sdk.polling;

import android.content.Context;

import com.obvinor.obvinor_sdk.operation.OperationExecutor;
import com.obvinor.obvinor_sdk.repository.RepositoryFactory;

class SyncThread extends Thread {
    private final OperationExecutor operationExecutor;
    private final String languageCode;
    /**
     * Not final, because kill() sets it to null to stop further syncs.
     */
    private Context context;
    private final int sleepDurationInMillis;

    public SyncThread(Context context, OperationExecutor operationExecutor, String languageCode, int sleepDurationInMillis) {
        super("SyncThread");

        this.context = context;
        this.operationExecutor = operationExecutor;
        this.languageCode = languageCode;
        this.sleepDurationInMillis = sleepDurationInMillis;

        start();
    }

    private void main() {
        // A fresh operation and callback are built every cycle, and the repositories are looked up
        // again from RepositoryFactory each time.
        SyncOperation op = new SyncOperation();
        SyncCallback cb =
                new SyncCallback(context
                        , RepositoryFactory.getIssuerRepository()
                        , operationExecutor,
                        languageCode,
                        RepositoryFactory.getPhoneRepository(),
                        RepositoryFactory.getMessageRepository()
                );
        operationExecutor.execute(op, cb);
    }

    public void kill() {
        context = null;
        interrupt();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {
            // Reads the field once into a local, so a kill() between the null check and its use
            // cannot pass null to Reachability or main().
            Context context = this.context;
            if (context != null) {
                if (Reachability.isNetworkOnline(context)) {
                    main();
                }
            }
            try {
                // Sleeps even when offline or after the context is cleared, so the interval is the
                // pause between checks; with 60000 ms the loop checks about once a minute.
                Thread.sleep(sleepDurationInMillis);
            } catch (InterruptedException e) {
                // Interrupted by kill(); restore the flag so the loop ends.
                interrupt();
            }
        }
    }
}
