/*
 * Starts in-app purchase logging under CrashGuard. It picks the Billing Library 2 logger only when
 * the app's manifest metadata declares a billing client major version of at least 2 and the
 * IapLoggingLib2 feature is on; otherwise it uses the legacy logger.
 */
package app.billing

import android.content.pm.PackageManager
import androidx.annotation.RestrictTo
import app.features.FeatureManager
import app.util.CrashGuard
import com.facebook.FacebookSdk
import java.util.concurrent.atomic.AtomicBoolean

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object BillingInitializer {
    private val initialized = AtomicBoolean(false)

    /**
     * Starts in-app purchase logging once enabled, using the Billing Library 2 logger
     * when that library and its feature flag are available, otherwise the legacy logger.
     */
    @JvmStatic
    fun initBillingLogging() {
        if (CrashGuard.isDisabled(BillingInitializer::class.java)) return

        try {
            // Nothing starts unless the initialized flag reads true.
            if (initialized.get()) {
                if (hasBillingV2() && FeatureManager.isEnabled(FeatureManager.Feature.IapLoggingLib2)) {
                    IapAutoLogger.startIapLogging(FacebookSdk.getApplicationContext())
                } else {
                    LegacyIapLogger.startIapLogging()
                }
            }
        } catch (throwable: Throwable) {
            CrashGuard.report(BillingInitializer::class.java, throwable)
        }
    }

    fun hasBillingV2(): Boolean {
        if (CrashGuard.isDisabled(this)) return false

        return try {
            val context = FacebookSdk.getApplicationContext()
            val metadata = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (metadata == null) {
                false
            } else {
                // A null metaData bundle throws NullPointerException, which the Exception branch
                // turns into false.
                val billingVersion = metadata.metaData.getString("com.google.android.play.billingclient.version")
                // Only the major part counts: "5.0.2" gives 5, so true; "1.4.0" gives 1, so false;
                // a non-numeric part throws and yields false.
                billingVersion != null && billingVersion.split(".")[0].toInt() >= 2
            }
        } catch (e: Exception) {
            // Ordinary exceptions return false quietly; only other throwables reach
            // CrashGuard.report.
            false
        } catch (throwable: Throwable) {
            CrashGuard.report(this, throwable)
            false
        }
    }
}
