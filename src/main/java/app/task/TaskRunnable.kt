/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 installs a navigation graph on a fragment
 * binding's nav host. Any other kind runs a Runnable passed as extra and reports its failure
 * through the given PersistingScopeObserver.
 */
package app.task

import androidx.fragment.app.FragmentContainerView
import app.binding.CoordinatorFragmentBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.lorvinia.root.LorviNiaViewModel
import io.sentry.cache.PersistingScopeObserver
import io.sentry.SentryLevel
import androidx.navigation.Navigation

class TaskRunnable(val kind: Int, val payload: Any?, val extra: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                // The casts require payload and extra to match kind; a mismatch throws
                // ClassCastException.
                val binding = payload as CoordinatorFragmentBinding
                val navState = extra as LorviNiaViewModel.State
                val navhostLorviNia: FragmentContainerView = binding.navhostLorviNia
                val navController = Navigation.findNavController(navhostLorviNia)
                val navInflater = navController.navInflater
                val graph = navInflater.inflate(R.navigation.graph_kard_link)
                // The start destination is set before setGraph, which navigates to it using the
                // state's bundle.
                graph.setStartDestination(navState.startDestination)
                navController.setGraph(graph, navState.bundle)
            }
            else -> {
                val scope = payload as PersistingScopeObserver
                val job = extra as Runnable
                try {
                    job.run()
                } catch (e: Throwable) {
                    scope.a.logger.b(SentryLevel.ERROR, "Serialization task failed", e)
                }
            }
        }
    }
}
