/*
 * Hosts the top-up request navigation graph in a single NavHost container. createIntent stores a
 * parent id and a card-order flag set to false as extras. onCreate passes all intent extras to the
 * graph as its start arguments, so the start destination can read them.
 */
package eu.ralnovik.android.parentrequest

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.dialogs.BaseActivity
import app.binding.NavHostContainerBinding
import eu.ralnovik.android.R
import app.theme2.AppTheme
import app.ui.text3.StatusBarHelper
import app.theme.ThemeUseCase
import org.koin.android.ext.android.get

class TopupRequestActivity : BaseActivity() {

    /**
     * Build the launch intent here so both extras the graph reads are present.
     */
    companion object IntentBuilder {
        fun createIntent(
            context: Context,
            parentId: String
        ): Intent = Intent(context, TopupRequestActivity::class.java).apply {
            putExtra("EXTRA_PARENT_ID", parentId)
            putExtra("EXTRA_CARD_ORDER", false)
        }
    }

    private lateinit var binding: NavHostContainerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NavHostContainerBinding.inflate(layoutInflater)
        setContentView(binding.rootView)
        setContentView(binding.rootView)
        // The status bar uses the light style only when ThemeUseCase, resolved through Koin,
        // reports AppTheme.LIGHT.
        get<ThemeUseCase>().let { StatusBarHelper.setLightStatusBar(this, it.getCurrentTheme() == AppTheme.LIGHT) }
        (supportFragmentManager.findFragmentById(R.id.fragment_container) as NavHostFragment)
            .navController.setGraph(R.navigation.graph_topup_request, intent.extras)
    }
}
