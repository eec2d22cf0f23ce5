/*
 * Hosts the transactions FAQ navigation graph in one container and forwards the transaction id it
 * was started with. onCreate inflates the layout, styles the status bar and background from the
 * theme injected by Koin, then sets the graph.
 */
package eu.ralnovik.android.transaction.faq

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import androidx.core.content.ContextCompat
import app.binding.NavHostContainerBinding
import eu.ralnovik.android.R
import app.theme2.AppTheme
import app.ui.text3.StatusBarHelper
import app.ui.text3.resolveAttrResourceId
import androidx.core.os.bundleOf
import app.theme.ThemeUseCase
import org.koin.android.ext.android.inject

class TransactionsFAQActivity : BaseActivity() {

    private val themeHolder: ThemeUseCase by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        // Only the LIGHT theme passes true; every other theme value gives a non-light status bar.
        val isLight = themeHolder.getCurrentTheme() == AppTheme.LIGHT
        StatusBarHelper.setLightStatusBar(this, isLight)
        // The theme attribute resolves first to a color resource id, then to the color, so the
        // background follows the active theme.
        binding.navHostContainer.setBackgroundColor(
            ContextCompat.getColor(
                this,
                resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1, this)
            )
        )

        // A missing or non-NavHostFragment fragment in fragment_container makes this cast throw.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.fragment_container) as NavHostFragment
        // No extras or no key yields an empty string, so the graph always gets the argument.
        val transactionId = intent.extras?.getString("ARGS_TRANSACTION_ID") ?: ""
        // The bundle passed here becomes the arguments of the graph's start destination.
        navHostFragment.navController.setGraph(
            R.navigation.graph_transactions_faq_list,
            bundleOf("ARGS_TRANSACTION_ID" to transactionId)
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
