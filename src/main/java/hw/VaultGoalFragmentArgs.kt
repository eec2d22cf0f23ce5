/*
 * Navigation arguments for the goal screen, read from a Bundle. skipRoundUp is required, and
 * skipable defaults to false when it is absent.
 */
package hw

import android.os.Bundle
import androidx.navigation.NavArgs

data class VaultGoalFragmentArgs(val skipRoundUp: Boolean, val skipable: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VaultGoalFragmentArgs {
            // The class loader is set before any values are read, so unparcelling uses this app's
            // classes.
            bundle.classLoader = VaultGoalFragmentArgs::class.java.classLoader
            val __skipRoundUp: Boolean
            if (bundle.containsKey("skipRoundUp")) {
                __skipRoundUp = bundle.getBoolean("skipRoundUp")
            } else {
                // A bundle without skipRoundUp fails here instead of falling back to a default.
                throw IllegalArgumentException("Required argument \"skipRoundUp\" is missing and does not have an android:defaultValue")
            }
            val __skipable: Boolean
            if (bundle.containsKey("skipable")) {
                __skipable = bundle.getBoolean("skipable")
            } else {
                __skipable = false
            }
            return VaultGoalFragmentArgs(__skipRoundUp, __skipable)
        }
    }
}
