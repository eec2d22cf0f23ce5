/*
 * Builds, once per process, the repositories the SDK uses and hands them out through static
 * getters. One file-backed XmlCache serves as both the settings and the message repository and
 * also feeds the issuer repository, default shared preferences back phone registration, and a
 * second cache file with XML parsing, XPath and serializing tools backs the SMS repository.
 * initialize must run before any getter, because the getters read INSTANCE or static fields that
 * stay null until then.
 */
package com.obvinor.obvinor_sdk.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.common.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.xpath.XPathFactory;

public class RepositoryFactory {
    private static final Logger log = Logger.getLogger(RepositoryFactory.class);

    private final IssuerCacheRepository issuerRepo;
    private final MessageCacheRepository messageRepo;
    private final PhoneNumberRegistrationRepository phoneRepo;
    private final SmsRepositoryImpl smsRepo;

    private static CacheStorage smsCacheStorage;
    private static RepositoryFactory INSTANCE;
    private static SettingsCacheRepository settingsRepo;

    private RepositoryFactory(Context context, String cacheVersion, String cordovaVersion) {
        FileCacheStorage cacheStorage = new FileCacheStorage(context, cacheVersion, "cache.txt");
        // XmlCache must be initialized with its storage before getInstance below is called.
        XmlCache.initialize(cacheStorage, cordovaVersion);
        XmlCache cache = XmlCache.getInstance();
        // Same init-then-getInstance order for preferences; init does nothing if an instance
        // already exists.
        SharedPreferences.init(context);
        SharedPreferences prefs = SharedPreferences.getInstance();
        issuerRepo = IssuerCacheRepositoryImpl.getInstance(cache);
        settingsRepo = cache;
        messageRepo = cache;
        phoneRepo = PhoneNumberRegistrationRepositoryImpl.getInstance(prefs);

        // A separate file, so deleteSmsCache can clear stored SMS without touching cache.txt.
        smsCacheStorage =  new FileCacheStorage(context, cacheVersion, "sms_cache.txt");
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        documentBuilderFactory.setValidating(false);
        documentBuilderFactory.setIgnoringComments(true);
        documentBuilderFactory.setExpandEntityReferences(false);
        documentBuilderFactory.setIgnoringElementContentWhitespace(false);
        // Coalescing merges CDATA into neighbouring text, so each field that SmsRepositoryImpl
        // reads with text() comes back as one node.
        documentBuilderFactory.setCoalescing(true);

        documentBuilderFactory.setNamespaceAware(true);
        try {
            smsRepo = new SmsRepositoryImpl(
                    smsCacheStorage,
                    cordovaVersion,
                    TransformerFactory.newInstance(),
                    XPathFactory.newInstance(),
                    documentBuilderFactory.newDocumentBuilder()
            );
        } catch (ParserConfigurationException e) {
            // sneakyThrow throws by itself, so this outer throw is never reached; it tells the
            // language that the catch block ends abruptly, which lets the final smsRepo count as
            // assigned.
            throw sneakyThrow(e);
        }
    }

    /**
     * Does nothing before initialize, while the storage field is still null.
     */
    static public void deleteSmsCache(){
        if (smsCacheStorage != null){
            smsCacheStorage.deleteCache();
        }
    }

    @NonNull
    public static IssuerCacheRepository getIssuerRepository() {
        // Throws NullPointerException if initialize has not run.
        return INSTANCE.issuerRepo;
    }

    @NonNull
    public static MessageCacheRepository getMessageRepository() {
        return INSTANCE.messageRepo;
    }

    @NonNull
    public static PhoneNumberRegistrationRepository getPhoneRepository() {
        return INSTANCE.phoneRepo;
    }

    /**
     * Returns the same object as getSettingsRepository, and both give null before initialize.
     */
    public static SettingsCacheRepository getSettingsRepo() {
        return settingsRepo;
    }

    @NonNull
    public static SettingsCacheRepository getSettingsRepository() {
        return settingsRepo;
    }

    @NonNull
    public static SmsRepositoryImpl getSmsRepository() {
        return INSTANCE.smsRepo;
    }

    /**
     * Only the first call builds the factory; later calls, even with other versions, keep the
     * first setup and only log a warning.
     */
    public static void initialize(@NonNull Context context, @NonNull String cacheVersion, @NonNull String cordovaVersion) {
        if (INSTANCE == null) {
            INSTANCE = new RepositoryFactory(context, cacheVersion, cordovaVersion);
        }else{
            log.warn("RepositoryFactory already initialized");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
