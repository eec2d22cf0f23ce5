/*
 * Runs the recurring top-up flow inside a navigation host whose start screen comes from the view
 * model. The view model is built from the intent's child id and skip-intro flag. The nav graph is
 * only set once the view model's state emits. At that point the graph is inflated, its start
 * destination is picked from the state, and the activity's extras become the start fragment's
 * arguments. createIntent writes the two extras the view model reads.
 */
package eu.ralnovik.android.recurring

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import app.binding.RecurringTopupBinding
import eu.ralnovik.android.R
import app.feedback.bindToActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class RecurringTopupActivity : BaseActivity() {

    private lateinit var binding: RecurringTopupBinding

    private val viewModel: TopupIntroViewModel by viewModel {
        // If the intent has no extras, both parameters are null rather than an empty id and false.
        parametersOf(intent?.extras?.getString("EXTRA_CHILD_ID"), intent?.extras?.getBoolean("EXTRA_SKIP_INTRO", false))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecurringTopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(binding.root)

        // Every emission re-inflates the graph and calls setGraph again, which restarts navigation
        // at the chosen start destination.
        viewModel.stateLiveData.observe(this, {
            val controller = (supportFragmentManager
                .findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment)
                .navController
            val navGraph = controller.navInflater.inflate(R.navigation.graph_recurring_topup)
            // A null state or a null startId falls back to the intro screen.
            navGraph.setStartDestination(it?.startId ?: R.id.recurringTopupIntroFragment)
            // Forwarding the extras gives the start fragment EXTRA_CHILD_ID in its arguments,
            // which is where the amount fragment reads it.
            controller.setGraph(navGraph, intent.extras)
        })
    }

    companion object {
        fun createIntent(context: Context, childId: String, skipIntro: Boolean): Intent {
            return Intent(context, RecurringTopupActivity::class.java)
                .apply {
                    putExtra("EXTRA_CHILD_ID", childId)
                    putExtra("EXTRA_SKIP_INTRO", skipIntro)
                }
        }
    }
}
