/*
 * Builds the offboarding activity's destination listener. It watches the previous back-stack
 * entry's saved state for a result under "ARGS_KEY_TYPE" and turns that result into the activity
 * result.
 */
package ys

import android.app.Activity
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import eu.ralnovik.android.offboarding.OffboardingActivity

fun OffboardingActivity.newDestinationChangedListenerOffboarding() =
    NavController.OnDestinationChangedListener { controller, destination, arguments ->
        val backBackStackEntry = binding.fragmentcontainerviewNavHost.findNavController().previousBackStackEntry
        // With no previous entry, as at the start destination, nothing is observed.
        val savedStateHandle = backBackStackEntry?.savedStateHandle
        // Each destination change replaces this activity's observer on the previous entry's result.
        savedStateHandle?.getLiveData<Any?>("ARGS_KEY_TYPE")?.also { it.removeObservers(this) }?.observe(
            this,
            Observer { result ->
                when (result) {
                    // A null result marks the activity cancelled but keeps it open.
                    null -> setResult(Activity.RESULT_CANCELED)

                    else -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            },
        )

        // Runs on every destination change, including the start one.
        setBackButton(true)
    }
