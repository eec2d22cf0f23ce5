/*
 * Hosts the child top-up flow the same way as the parent one: it inflates the shared layout, binds
 * it to the activity, then starts the child graph.
 */
package eu.ralnovik.android.topup.teen

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.binding.RecurringTopupBinding
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import eu.ralnovik.android.R

class ChildTopupActivity : BaseActivity() {

    lateinit var binding: RecurringTopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecurringTopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment

        // The intent extras are passed to the graph unchanged as its start arguments.
        navHostFragment.navController.setGraph(
            R.navigation.graph_child_topup, intent.extras
        )
    }
}
