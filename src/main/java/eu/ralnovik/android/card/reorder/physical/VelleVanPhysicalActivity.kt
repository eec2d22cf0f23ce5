/*
 * Builds the launch Intent for the physical card reorder flow and, when created, hosts that flow's
 * navigation graph in a nav host container. The Intent carries a card id, an optional child id and
 * a pending-delivery flag. onCreate sets the status bar and background colour from the current
 * theme, then inflates graph_card_reorder_physical. If the flag is set, the graph starts at the
 * delivery-pending destination. All extras go to the start destination as arguments, so the
 * fragments read the same keys that createIntent writes.
 */
package eu.ralnovik.android.card.reorder.physical

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.binding.NavHostContainerBinding
import app.dialogs.BaseActivity
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import app.ui.text3.StatusBarHelper
import app.ui.text3.resolveAttrResourceId
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject

class VelleVanPhysicalActivity : BaseActivity() {

    companion object IntentBuilder {
        /**
         * The extra keys written here must match the literal keys read in onCreate and in the
         * reason fragments; a null childId is stored as a null extra, which those fragments turn
         * into an empty string.
         */
        fun createIntent(
            context: Context,
            cardId: String,
            childId: String?,
            pendingDelivery: Boolean
        ): Intent =
            Intent(context, VelleVanPhysicalActivity::class.java).apply {
                putExtra("EXTRA_CARD_ID", cardId)
                putExtra("EXTRA_CHILD_ID", childId)
                putExtra("EXTRA_PENDING_DELIVERY", pendingDelivery)
            }
    }

    private lateinit var binding: NavHostContainerBinding

    private val themeState: ThemeUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Only AppTheme.LIGHT passes true; every other theme value passes false.
        val isLightTheme = themeState.getCurrentTheme() == AppTheme.LIGHT
        StatusBarHelper.setLightStatusBar(this, isLightTheme)
        // The theme attribute is resolved against this activity to a colour resource id, and that
        // id is then turned into the colour applied to the container.
        val color = ContextCompat.getColor(this, resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1, this))
        binding.navHostContainer.setBackgroundColor(color)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val graph =
            navHostFragment.navController.navInflater.inflate(R.navigation.graph_card_reorder_physical)
        // A missing extra counts as false, which keeps the graph's own declared start destination.
        if (intent.getBooleanExtra("EXTRA_PENDING_DELIVERY", false)) {
            graph.setStartDestination(R.id.velleVanPhysicalDeliveryPendingFragment)
        }
        // The start destination must be changed before setGraph, because the graph is applied
        // here; the extras become the start destination's arguments.
        navHostFragment.navController.setGraph(graph, intent.extras)
    }
}
