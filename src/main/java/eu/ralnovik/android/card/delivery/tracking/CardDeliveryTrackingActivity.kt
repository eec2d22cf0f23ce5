/*
 * Hosts the card delivery tracking navigation flow. onCreate sets a NavHostContainer layout and
 * matches the status bar and container background to the current theme. It then inflates the
 * tracking graph and starts it at the progress destination.
 */
package eu.ralnovik.android.card.delivery.tracking

import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import app.binding.NavHostContainerBinding
import eu.ralnovik.android.R
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import org.koin.android.ext.android.inject
import app.ui.text3.StatusBarHelper
import app.ui.text3.resolveAttrResourceId

class CardDeliveryTrackingActivity : BaseActivity() {
    private val themeManager: ThemeUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A light status bar is requested only when the theme is LIGHT; any other theme passes
        // false.
        StatusBarHelper.setLightStatusBar(
            this,
            themeManager.getCurrentTheme() == AppTheme.LIGHT,
        )

        // The theme attribute is first resolved to a colour resource ID, then to the colour
        // itself.
        binding.navHostContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                resolveAttrResourceId(
                    R.attr.kColor_backgroundSecondary_1,
                    this,
                ),
            ),
        )

        val navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment
        val navController = navHostFragment.navController
        val inflater = navController.navInflater
        val navGraph = inflater.inflate(R.navigation.graph_card_delivery_tracking)
        navGraph.setStartDestination(R.id.destination_card_delivery_tracking_progress)
        // The Intent's extras become the start destination's arguments.
        navController.setGraph(navGraph, intent.extras)
    }
}
