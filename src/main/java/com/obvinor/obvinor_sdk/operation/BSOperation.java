/*
 * Base for operations bound to one issuer. runWithCallback performs a single run of the subclass's
 * doRun and reports its outcome to the callback. The order is: log, serverCommStarting, an
 * optional sleep, doRun, then serverCommEnded followed by one of onSuccess, onError or
 * onUnhandledException. The executor injects the issuer cache repository before the run starts,
 * and the protocol-error branch needs it to drop a cached issuer.
 */
package com.obvinor.obvinor_sdk.operation;

import com.obvinor.obvinor_sdk.Callback;
import com.obvinor.obvinor_sdk.ObviNorException;
import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;
import com.obvinor.obvinor_sdk.remote.MessageHandler;
import com.obvinor.obvinor_sdk.repository.IssuerCacheRepository;

public abstract class BSOperation extends Operation {
    private static final Logger log = Logger.getLogger(BSOperation.class);

    /**
     * The issuer's uid selects the message handler and names the cache entry removed on protocol
     * error code "27".
     */
    protected MDIssuer issuer;

    private IssuerCacheRepository issuerCacheRepository;

    public BSOperation(MDIssuer mdIssuer){
        this.issuer = mdIssuer;
    }

    public MDIssuer getIssuer(){
        return this.issuer;
    }

    /**
     * Called from runWithCallback on the executor's worker thread; any ObviNorException thrown
     * here reaches the callback's onError.
     */
    public abstract  <OperationResult> OperationResult doRun(MessageHandler messageHandler, String serialNumber) throws ObviNorException;

    /**
     * Run with callbacks on completion
     */
    @Override
    public void runWithCallback(MessageHandler messageHandler, String serialNumber, Callback callback, int waitDuration) {
        try {
            log.info(this.getClass().getSimpleName());
            if (callback != null)
                callback.serverCommStarting();
            // A duration of zero or less skips the sleep, and an interrupt during the sleep is
            // ignored so the run goes on.
            if (waitDuration > 0) {
                try {
                    Thread.sleep(waitDuration);
                } catch (Exception e) {
                }
            }
            Object result = doRun(messageHandler,serialNumber);
            if (callback != null) {
                callback.serverCommEnded();
                // A RuntimeException from onSuccess is only logged here. Otherwise the catch
                // blocks below would call serverCommEnded a second time and report an error after
                // success.
                try {
                    callback.onSuccess(result);
                } catch (RuntimeException re) {
                    log.error(this.getClass().getSimpleName() + " success callback failed", re);
                }
            }
        } catch (ObviNorException.ProtocolException pe) {
            log.error(this.getClass().getSimpleName() + " failed", pe);
            // For error code "27" the cached issuer is deleted by uid, and the error is still
            // passed to onError. Other codes leave the cache untouched.
            if (pe.getECode().equals("27")) {
                this.issuerCacheRepository.deleteIssuer(this.issuer.getUid());
            }
            if (callback != null) {
                callback.serverCommEnded();
                callback.onError(pe);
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

    public void setIssuerCacheRepository(IssuerCacheRepository issuerCacheRepository) {
        this.issuerCacheRepository = issuerCacheRepository;
    }
}
