package com.obvinor.obvinor_sdk.repository;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.common.Logger;
import com.obvinor.obvinor_sdk.registration.MDIssuer;

import java.util.List;
import java.util.Objects;

/**
 * Cache for a list of registered issuers, persisted through {@link XmlCache}.
 */
public class IssuerCacheRepositoryImpl extends BaseObservableImpl<IssuerCacheRepository.Listener>
        implements IssuerCacheRepository {

    private static final Logger log = Logger.getLogger(IssuerCacheRepositoryImpl.class);

    private static IssuerCacheRepositoryImpl instance;

    private List<MDIssuer> issuers = null;
    private final XmlCache xmlCache;

    private IssuerCacheRepositoryImpl(final XmlCache xmlCache) {
        this.xmlCache = xmlCache;
    }

    /**
     * Lazy singleton without synchronization. The xmlCache argument is ignored after the first
     * call.
     */
    public static IssuerCacheRepository getInstance(final XmlCache xmlCache) {
        if (instance == null) {
            instance = new IssuerCacheRepositoryImpl(xmlCache);
        }
        return instance;
    }

    private void notifyListeners(IssuerChangeType changeType, MDIssuer issuer) {
        // Listeners run on the calling thread, after the cache has been saved.
        for (IssuerCacheRepository.Listener listener : getListeners()) {
            listener.onIssuerChanged(changeType, issuer);
        }
    }

    /**
     * Deletes an issuer from the cache.
     * <p>
     * If the issuer is found, then it's deleted from the cache, and an event is published to
     * notify the application that the user's cache changed.
     * <p>
     * If the issuer isn't found, nothing is deleted, and no event is published.
     *
     * @param issuerId the issuer id
     */
    @Override
    public void deleteIssuer(@NonNull String issuerId) {
        // Works on the shared cached list, so removal changes it in place before saving.
        List<MDIssuer> issuerList = getIssuers();
        String logMessage;

        log.debug("Deleting issuer ID " + issuerId);

        // Only the first entry with a matching uid is removed.
        for (int i = 0; i < issuerList.size(); i++) {
            if (Objects.equals(issuerList.get(i).getUid(), issuerId)) {
                MDIssuer deletedIssuer = issuerList.get(i);
                issuerList.remove(i);
                xmlCache.saveIssuers(issuerList);

                notifyListeners(IssuerChangeType.DELETED, deletedIssuer);

                log.debug("Deleted issuer ID " + issuerId);
                return;
            }
        }

        logMessage = "Issuer ID " + issuerId +
                " not found in cache; nothing is deleted";
        log.debug(logMessage);
    }

    /**
     * Get the issuer for the provided Issuer ID when registered.
     *
     * @param issuerId the issuer ID
     * @return the {@code MDIssuer} credential entity for the registered issuer with the
     * provided issuer ID. If the issuer ID isn't found, {@code null} is returned.
     */
    @Override
    public MDIssuer getIssuer(@NonNull String issuerId) {
        List<MDIssuer> issuerList = getIssuers();
        for (MDIssuer issuer : issuerList) {
            if (Objects.equals(issuer.getUid(), issuerId)) {
                return issuer;
            }
        }
        return null;
    }

    /**
     * Gets a list of registered issuers.
     *
     * @return a list of registered {@link MDIssuer}
     */
    @Override
    @NonNull
    public List<MDIssuer> getIssuers() {
        if (issuers == null) {
            // Loads from the XmlCache once. Later calls return the same mutable list, which the
            // mutators change in place.
            issuers = xmlCache.getIssuersFromCache();
        }
        return issuers;
    }

    /**
     * Checks if there are one or more registered issuers.
     *
     * @return {@code true} if one or more issuers registered, {@code false} otherwise.
     */
    @Override
    public boolean hasIssuers() {
        boolean hasIssuers = !getIssuers().isEmpty();
        log.debug("Has issuers? " + hasIssuers);
        return hasIssuers;
    }

    /**
     * Adds a new issuer to the app's internal cache.
     *
     * <p>If the issuer exists in the cache, then the existing issuer is replaced with the
     * provided issuer.</p>
     *
     * @param issuer the new issuer credential
     */
    @Override
    public void setIssuer(@NonNull MDIssuer issuer) {
        List<MDIssuer> issuerList = getIssuers();
        boolean isIssuerInList = false;

        // Replaces the existing entry in place by uid, which keeps the issuer's position in the
        // list.
        for (int i = 0; i < issuerList.size(); i++) {
            if (Objects.equals(issuerList.get(i).getUid(), issuer.getUid())) {
                issuerList.set(i, issuer);
                isIssuerInList = true;
                break;
            }
        }

        if (!isIssuerInList) {
            issuerList.add(issuer);
        }

        xmlCache.saveIssuers(issuerList);

        // Listeners receive ADDED for a new issuer and CHANGED for a replaced one.
        notifyListeners(isIssuerInList ? IssuerChangeType.CHANGED : IssuerChangeType.ADDED, issuer);
    }

}
