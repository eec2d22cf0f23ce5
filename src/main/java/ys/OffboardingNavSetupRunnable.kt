/*
 * Wires up offboarding navigation: it registers the result listener, then inflates the graph and
 * picks its start screen before setting the graph.
 */
package ys

import androidx.navigation.findNavController
import eu.ralnovik.android.R
import eu.ralnovik.android.offboarding.OffboardingActivity

fun OffboardingActivity.setupNavController(skipOrderShipmentScreen: Boolean) {
    val navController = binding.fragmentcontainerviewNavHost.findNavController()
    navController.addOnDestinationChangedListener(newDestinationChangedListenerOffboarding())
    val navGraph = navController.navInflater.inflate(R.navigation.graph_offboarding)
    // This is set before setGraph so the graph opens there; true skips the intro and goes to the
    // teen account-closing screen.
    navGraph.setStartDestination(if (skipOrderShipmentScreen) R.id.destination_offboarding_teen_close_account else R.id.destination_offboarding_intro)
    navController.setGraph(navGraph, null)
}
