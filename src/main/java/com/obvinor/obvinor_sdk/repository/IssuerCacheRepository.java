package com.obvinor.obvinor_sdk.repository;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.registration.MDIssuer;

import java.util.List;

/**
 * Repository of registered issuers; listeners are notified when an issuer is added, changed or
 * deleted.
 */
public interface IssuerCacheRepository extends BaseObservable<IssuerCacheRepository.Listener> {

    /**
     * Deletes the registered issuer identified by the provided Issuer ID.
     *
     * @param issuerId the issuer id
     */
    void deleteIssuer(@NonNull String issuerId);

    /**
     * Get the issuer for the provided Issuer ID when registered.
     *
     * @param issuerId the issuer ID
     * @return the {@code MDIssuer} credential entity for the registered issuer with the
     * provided issuer ID. If the issuer ID isn't found, {@code null} is returned.
     */
    MDIssuer getIssuer(@NonNull String issuerId);

    /**
     * Gets a list of registered issuers.
     *
     * @return a list of registered {@link MDIssuer}
     */
    @NonNull
    List<MDIssuer> getIssuers();

    /**
     * Checks if there are one or more registered issuers.
     *
     * @return {@code true} if one or more issuers registered, {@code false} otherwise.
     */
    boolean hasIssuers();

    /**
     * Adds a new issuer to the app's internal cache.
     *
     * <p>If the issuer exists in the cache, then the existing issuer is replaced with the
     * provided issuer.</p>
     *
     * @param issuer the new issuer credential
     */
    void setIssuer(@NonNull MDIssuer issuer);

    /**
     * Change kinds that are passed to listeners.
     */
    enum IssuerChangeType {
        // a single issuer is added to the SDK
        ADDED,
        // an existing issuer is altered
        CHANGED,
        // an existing issuer is deleted
        DELETED
    }

    interface Listener {

        /**
         * Notifies listeners of a cache change to an issuer.
         *
         * @param changeType the type of change made
         * @param issuer     the issuer credential that changed
         */
        void onIssuerChanged(@NonNull IssuerChangeType changeType, @NonNull MDIssuer issuer);
    }
}
