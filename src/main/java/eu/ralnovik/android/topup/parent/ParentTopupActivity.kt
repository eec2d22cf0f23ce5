/*
 * Hosts the parent top-up flow. newIntent packs a child id and a card-order flag into the extras,
 * and onCreate inflates the shared recurring top-up layout and passes those extras to the nav host
 * as the parent graph's start arguments.
 */
package eu.ralnovik.android.topup.parent

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.binding.RecurringTopupBinding
import app.dialogs.BaseActivity
import app.feedback.bindToActivity
import eu.ralnovik.android.R

class ParentTopupActivity : BaseActivity() {

    companion object Launcher {
        fun newIntent(context: Context, childId: String): Intent =
            Intent(context, ParentTopupActivity::class.java).apply {
                putExtra("EXTRA_CHILD_ID", childId)
                // This launcher always sets the flag to false, and the amount fragment reads both
                // keys back from its arguments.
                putExtra("EXTRA_CARD_ORDER", false)
            }
    }

    lateinit var binding: RecurringTopupBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = RecurringTopupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)

        // The cast throws if the inflated layout has no NavHostFragment with this id.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navhost_recurring_topup) as NavHostFragment

        navHostFragment.navController.setGraph(
            R.navigation.graph_parent_topup, intent.extras
        )
    }
}
