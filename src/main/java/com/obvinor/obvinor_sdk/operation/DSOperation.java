/*
 * Base for operations whose handler the executor builds from the configured DS URLs.
 * runWithCallback calls serverCommStarting, sleeps if waitDuration is positive and runs doRun. It
 * then calls serverCommEnded before one of onSuccess, onError or onUnhandledException.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.remote.MessageHandler;

public abstract class DSOperation extends Operation {
    private static final Logger log = Logger.getLogger(DSOperation.class);

    /**
     * Runs on the executor's worker thread. An ObviNorException thrown here goes to onError, and
     * any other exception goes to onUnhandledException.
     */
    public abstract <T> T doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException;

    /**
     * Run with callbacks on completion
     */
    @Override
    public void runWithCallback(MessageHandler messageHandler, String serialNumber, Callback callback, int waitDuration) {
        try {
            log.info(this.getClass().getSimpleName());
            if (callback != null)
                callback.serverCommStarting();
            if (waitDuration > 0) {
                try {
                    Thread.sleep(waitDuration);
                } catch (Exception e) {
                }
            }
            Object result = doRun(messageHandler,serialNumber);
            if (callback != null) {
                callback.serverCommEnded();
                // Exceptions from onSuccess are logged here, so they never trigger a second
                // serverCommEnded or an error callback.
                try {
                    callback.onSuccess(result);
                } catch (RuntimeException re) {
                    log.error(this.getClass().getSimpleName() + " success callback failed", re);
                }
            }
        } catch (ObviNorException me) {
            log.error(this.getClass().getSimpleName() + " failed", me);
            if (callback != null) {
                callback.serverCommEnded();
                callback.onError(me);
            }
        } catch (Exception e) {
            log.error(this.getClass().getSimpleName() + " failed", e);
            if (callback != null) {
                callback.serverCommEnded();
                callback.onUnhandledException(e);
            }
        }
    }
}
