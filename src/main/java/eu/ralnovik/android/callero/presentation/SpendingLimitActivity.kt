/*
 * Hosts the navigation graph for setting a child's spending limit. Callers build the launch intent
 * with createIntent, which stores the child id and a show-info flag as extras. onCreate reads
 * those extras back and passes them to the graph as its start arguments, so the first destination
 * gets them under the same keys.
 */
package eu.ralnovik.android.callero.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import databinding.ActivitySpendingLimitBinding
import eu.ralnovik.android.R
import app.dialogs.BaseActivity

class SpendingLimitActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivitySpendingLimitBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing EXTRA_CHILD_ID yields null, and that null is still forwarded to the graph; a
        // missing EXTRA_SHOW_INFO falls back to false.
        val childId = intent.getStringExtra(EXTRA_CHILD_ID)
        val showInfo = intent.getBooleanExtra(EXTRA_SHOW_INFO, false)

        (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController.setGraph(R.navigation.graph_set_spending_limit, Bundle().apply {
                putString(EXTRA_CHILD_ID, childId)
                putBoolean(EXTRA_SHOW_INFO, showInfo)
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up arrow goes through the back dispatcher, so it behaves like the system
        // Back; super still runs and its result is returned.
        if (item.itemId == android.R.id.home) onBackPressedDispatcher.onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    companion object IntentBuilder {

        const val DEFAULT_FLAG = 0

        private const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        private const val EXTRA_SHOW_INFO = "EXTRA_SHOW_INFO"

        /**
         * Create the intent that opens the spending limit screen for a child
         */
        fun createIntent(
            context: Context,
            childId: String,
            showInfo: Boolean
        ): Intent {
            // The extras use the same private keys onCreate reads, so keys changed here must match
            // there.
            val intent = Intent(context, SpendingLimitActivity::class.java)
            intent.putExtra(EXTRA_CHILD_ID, childId)
            intent.putExtra(EXTRA_SHOW_INFO, showInfo)
            return intent
        }
    }
}
