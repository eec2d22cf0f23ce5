package com.obvinor.obvinor_sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obvinor.obvinor_sdk.common.Logger;

import java.util.Vector;

/**
 * <h2>Configuration parameters</h2>
 * Configuration parameters used to initialize the SDK. Parameters should be initialized
 * correctly before using the SDK.
 *
 */
@SuppressWarnings("WeakerAccess")
public class ConfigParameters {

    private static final Logger log = Logger.getLogger(ConfigParameters.class);

    /**
     * Default initial progress wait duration in milliseconds.
     */
    public static int DEFAULT_PROGRESS_WAIT_DURATION = 1000;
    /**
     * Default interval in milliseconds to poll for messages.
     */
    public static int DEFAULT_MESSAGE_POLLING_INTERVAL = 60000;
    /**
     * Default application ID is the applications package name.
     */
    private String appId;
    /**
     * Client application version code
     */
    private String appVersionCode;
    /**
     * Client application URL 1
     */
    private String app2dsURL1;
    /**
     * Client application URL 2. The second app-URL is optional.
     */
    private String app2dsURL2;
    /**
     * Client application URL 1 SHA-256 hash.
     */
    private String app2dsURL1Hash;
    /**
     * Client application URL 2 SHA-256 hash.
     */
    private String app2dsURL2Hash;
    /**
     * Configuration parameter to enable certificate pinning.
     */
    private boolean certificatePinning = false;
    /**
     * Initial progress wait duration in milliseconds.
     */
    private int progressWaitDuration = DEFAULT_PROGRESS_WAIT_DURATION;
    /**
     * Message polling interval in milliseconds.
     */
    private int messagePollingInterval = DEFAULT_MESSAGE_POLLING_INTERVAL;
    /**
     * Configuration parameter which defines whether communication endpoints certificate should be verified or not.
     */
    private boolean verifyServerCertificate = false;
    /**
     * Used name for SDK by website or other client entity.
     */
    private final String clientName;

    /**
     * Default constructor for configuration parameters. Defaults {@link #messagePollingInterval}
     * and  {@link #progressWaitDuration} will be in use.
     *
     * @param context        application context
     * @param sdkReferenceId user defined id or name to uniquely identify which SDK is used.
     */
    public ConfigParameters(@NonNull Context context, @NonNull String sdkReferenceId) {
        // The package name becomes the default appId and is used to look up the version code
        // below.
        appId = context.getPackageName();
        clientName = sdkReferenceId;

        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(appId, 0);
            // Uses the int versionCode from PackageInfo, stored as a decimal string.
            appVersionCode = Integer.toString(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package is rethrown unchanged even though the constructor declares no
            // checked exception.
            throw sneakyThrow(e);
        }
    }

    /**
     * Copies the configuration parameters from the given instance.
     *
     * @param config source configuration parameters
     */
    public void copy(@NonNull ConfigParameters config) {

        // The parameter is marked NonNull, but null is still tolerated and leaves every field
        // unchanged.
        if (config == null) { // no configuration provided.
            return;
        }

        // clientName is final and is not copied, so it keeps the value given to this instance's
        // constructor.
        appId = config.appId;
        appVersionCode = config.appVersionCode;
        app2dsURL1 = config.app2dsURL1;
        app2dsURL2 = config.app2dsURL2;
        app2dsURL1Hash = config.app2dsURL1Hash;
        app2dsURL2Hash = config.app2dsURL2Hash;
        certificatePinning = config.certificatePinning;
        verifyServerCertificate = config.verifyServerCertificate;
        progressWaitDuration = config.progressWaitDuration;
        messagePollingInterval = config.messagePollingInterval;
    }

    /**
     * Returns the AppId.
     *
     * @return the AppId
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Returns application version code.
     *
     * @return application version code
     */
    public String getAppVersionCode() {
        return appVersionCode;
    }

    /**
     * Application/Website/Entity defined name of the SDK.
     *
     * @return client name
     */
    public String getClientName() {
        return clientName;
    }

    /**
     * Returns SHA-256 hashes of the DS URLs
     *
     * @return hashed DS URLs
     */
    public String[] getDsUrlSha256Hashes() {
        // Always returns two slots; a slot stays null when its hash is null or empty, so index 0
        // and index 1 keep matching URL 1 and URL 2.
        String[] hashes = new String[2];
        if (!TextUtils.isEmpty(app2dsURL1Hash)) {
            hashes[0] = app2dsURL1Hash;
        }

        if (!TextUtils.isEmpty(app2dsURL2Hash)) {
            hashes[1] = app2dsURL2Hash;
        }
        return hashes;
    }

    /**
     * Returns DS URLs.
     *
     * @return array of DS URLs
     */
    public String[] getDsUrls() {
        // URL 1 is always added, even if null, while URL 2 is added only when non-empty. The
        // result therefore has one or two entries.
        Vector<String> urls = new Vector<>();
        urls.add(app2dsURL1);
        if (!TextUtils.isEmpty(app2dsURL2)) {
            urls.add(app2dsURL2);
        }
        String[] cUrls = new String[urls.size()];
        urls.copyInto(cUrls);
        return cUrls;
    }

    /**
     * Returns the message polling interval in milliseconds.
     *
     * @return message polling interval
     */
    public int getMessagePollingInterval() {
        return messagePollingInterval;
    }

    /**
     * Initial progress wait duration in milliseconds.
     *
     * @return initial progress wait duration in milliseconds
     */
    public int getProgressWaitDuration() {
        return progressWaitDuration;
    }

    /**
     * Returns certificate pinning status.
     *
     * @return true if certificate pinning is enabled
     */
    public boolean isCertificatePinningEnabled() {
        return certificatePinning;
    }

    /**
     * Returns whether server certificate verification is enabled.
     *
     * @return true if server certificate chain verification is enabled
     */
    public boolean isVerifyServerCertificate() {
        return verifyServerCertificate;
    }

    /**
     * Sets application URLs.
     *
     * @param app2dsURL1 (required) URL 1 - this is mandatory
     * @param app2dsURL2 (optional) URL 2 - this is optional
     */
    public void setApp2dsURL(String app2dsURL1, String app2dsURL2) {
        this.app2dsURL1 = app2dsURL1;
        this.app2dsURL2 = app2dsURL2;
    }

    /**
     * Set first application URLs SHA-256 hash.
     *
     * @param app2dsURL1Hash SHA-256 hash of the first application URL
     */
    public void setApp2dsURL1Sha256Hash(String app2dsURL1Hash) {
        this.app2dsURL1Hash = app2dsURL1Hash;
    }

    /**
     * Set second application URLs SHA-256 hash.
     *
     * @param app2dsURL2Hash SHA-256 hash of the second application URL
     */
    public void setApp2dsURL2Sha256Hash(String app2dsURL2Hash) {
        this.app2dsURL2Hash = app2dsURL2Hash;
    }

    /**
     * Configuration parameter to enable certificate pinning.
     *
     * @param certificatePinning the configuration parameter.
     */
    public void setCertificatePinning(boolean certificatePinning) {
        this.certificatePinning = certificatePinning;
    }

    /**
     * Sets the message polling interval in milliseconds.
     *
     * @param messagePollingInterval polling interval in milliseconds
     */
    public void setMessagePollingInterval(int messagePollingInterval) {
        // The value is stored as given with no range check; zero or negative values reach callers
        // unchanged.
        this.messagePollingInterval = messagePollingInterval;
    }

    /**
     * Sets initial progress wait duration in milliseconds.
     *
     * @param progressWaitDuration initial interval in milliseconds
     * @see #getProgressWaitDuration()
     */
    public void setProgressWaitDuration(int progressWaitDuration) {
        this.progressWaitDuration = progressWaitDuration;
    }

    /**
     * Enables or disables server certificate verification.
     *
     * @param verifyServerCertificate true if certificate chain validation is on, otherwise false if validation will be skipped
     */
    public void setVerifyServerCertificate(boolean verifyServerCertificate) {
        this.verifyServerCertificate = verifyServerCertificate;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original checked exception propagates as
        // is. The RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
