/*
 * Hosts the recurring top-up confirmation flow. It inflates a layout holding a NavHostFragment and
 * attaches feedback handling to its root. It then builds the confirm navigation graph and starts
 * it with the launching intent's extras as start-destination arguments, so the fragment can read
 * the top-up id from them.
 */
package eu.ralnovik.android.recurring.confirm

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.binding.NavHostContainerBinding
import app.dialogs.BaseActivity
import eu.ralnovik.android.R
import app.feedback.bindToActivity

class RecurringTopupConfirmActivity : BaseActivity() {
    lateinit var binding: NavHostContainerBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindToActivity(this, binding.root)
        val host =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val graphInflater = host.navController.navInflater
        val graph = graphInflater.inflate(R.navigation.graph_recurring_topup_confirm)
        host.navController.setGraph(graph, intent.extras)
    }

}
