/*
 * Hosts the link flow. The launching intent carries an optional child id and a tracking origin,
 * and the child id is handed to LorviNiaViewModel. Each non-null state from that view model sets
 * the navigation graph's start destination and its arguments. Intents should be built through
 * IntentFactory so that the extra keys match the ones read here. Each onCreate also logs the
 * origin as an analytics event.
 */
package eu.ralnovik.android.lorvinia.root

import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.findNavController
import app.dialogs.BaseActivity
import eu.ralnovik.android.R
import databinding.ActivityKardLinkBinding
import app.feedback.bindToActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class LorviNiaActivity : BaseActivity() {

    /**
     * Null when the intent has no child id; it is still passed on to the view model.
     */
    private val childIdArg by lazy { intent.extras?.getString(ARGS_CHILD_ID) }
    private val trackingOriginArg by lazy { intent.extras?.getString(ARGS_TRACKING_ORIGIN) ?: "" }

    var binding: ActivityKardLinkBinding? = null
    private val viewModel by viewModel<LorviNiaViewModel>(parameters = { parametersOf(childIdArg) })

    private val navigationService by inject<AnalyticsTracker>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val inflated = ActivityKardLinkBinding.inflate(layoutInflater)
        binding = inflated
        setContentView(inflated.root)
        binding?.root?.let { bindToActivity(this, it) }
        // A null state means the start destination is not known yet, so nothing is shown.
        viewModel.stateLiveData.observe(this, { state ->
            state?.let {
                binding?.let { currentBinding ->
                    currentBinding.navhostLorviNia.post {
                        // The graph is set once the start destination is known, with its arguments.
                        val navController = currentBinding.navhostLorviNia.findNavController()
                        // Every non-null state inflates a fresh graph and sets it, replacing any
                        // earlier one.
                        val graph = navController.navInflater.inflate(R.navigation.graph_kard_link)
                        graph.setStartDestination(state.startDestination)
                        navController.setGraph(graph, state.bundle)
                    }
                }
            }
        })
        // Logged on every creation, recreations included, since savedInstanceState is not checked.
        navigationService.logEvent(AnalyticsEvent.LorviNiaSource(trackingOriginArg))
    }

    object IntentFactory {
        fun createIntent(context: Context, childId: String?, origin: AnalyticsEvent.LorviNiaSource.Origin): Intent {
            return Intent(context, LorviNiaActivity::class.java).also {
                it.putExtra(ARGS_CHILD_ID, childId)
                it.putExtra(ARGS_TRACKING_ORIGIN, origin.value)
            }
        }
    }

    companion object {
        const val NONE = 0

        // Intent extras
        private const val ARGS_CHILD_ID = "ARGS_CHILD_ID"
        private const val ARGS_TRACKING_ORIGIN = "ARGS_TRACKING_ORIGIN"
    }
}
