/*
 * Holds the childId navigation argument for a cancel-subscription screen and rebuilds it from a
 * Bundle through fromBundle, which requires the key to be present.
 */
package app.card

import android.os.Bundle
import androidx.navigation.NavArgs

data class CancelSubscriptionFragmentArgs(
    val childId: String?
) : NavArgs {
    @Suppress("MemberVisibilityCanBePrivate")
    override fun toString(): String {
        return "VelleVanVirtualCancelSubscriptionFragmentArgs(" +
                "childId=$childId" +
                ")"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CancelSubscriptionFragmentArgs {
            bundle.classLoader = CancelSubscriptionFragmentArgs::class.java.classLoader
            val __childId : String?
            if (bundle.containsKey("childId")) {
                // The key only has to exist: a key mapped to null yields a null childId, while an
                // absent key throws below.
                __childId = bundle.getString("childId")
            } else {
                throw IllegalArgumentException("Required argument \"childId\" is missing and does not have an android:defaultValue")
            }
            return CancelSubscriptionFragmentArgs(__childId)
        }
    }
}
