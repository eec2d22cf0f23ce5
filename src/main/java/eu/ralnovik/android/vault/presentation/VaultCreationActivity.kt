/*
 * Hosts the vault creation flow. It inflates a header above a navigation host and starts the vault
 * creation graph with the launching intent's extras. The header's skip and back buttons are wired
 * to actions that receive this activity. A VaultViewModel tied to the activity's store publishes
 * events, and when one carries Created, the new vault ID is returned to the caller and the
 * activity finishes. A destination listener is attached only between onResume and onPause. Callers
 * build the launching intent through the companion's factory methods, which set the round-up skip
 * flag.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package eu.ralnovik.android.vault.presentation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import analytics.categories.ui.createViewModel
import app.binding.HeaderOnlyBinding
import app.dialogs.BaseActivity
import app.ui.text3.StatusBarHelper
import app.vaults.flow.VaultViewModel
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import hw.VaultCreationBackAction
import hw.VaultCreationNavListener
import hw.VaultCreationSaveAction
import androidx.viewbinding.ViewBindings
import org.koin.android.ext.android.getKoinScope

class VaultCreationActivity : BaseActivity() {

    /** ViewModel du flow de création du vault */
    internal val viewModel: VaultViewModel by lazy(LazyThreadSafetyMode.NONE) {
        // Built lazily against the activity's own ViewModelStore with the current Koin scope, so
        // the instance outlives configuration changes. NONE locking relies on the property being
        // read only from the main thread.
        createViewModel(
            VaultViewModel::class.java,
            viewModelStore,
            "viewModelStore",
            viewModelStore,
            defaultViewModelCreationExtras,
            null,
            getKoinScope(),
            null,
        ) as VaultViewModel
    }

    /** Controller de navigation interne à l'activité */
    internal lateinit var navController: NavController

    /** Binding général de la vue (racine et header) */
    internal lateinit var binding: HeaderOnlyBinding

    /**
     * Takes this activity. It is registered in onResume and removed in onPause, so it never
     * receives destination changes while the activity is paused.
     */
    private val backStackListener = VaultCreationNavListener(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_vault_creation, null, false)
        // The view is bound by hand, and a missing header or nav_host child throws at once. Only
        // the header is kept in the binding, because the nav host is reached later through the
        // fragment manager.
        val header =
            ViewBindings.findChildViewById(view, R.id.header) as HeaderView?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(R.id.header),
                )
        ViewBindings.findChildViewById(view, R.id.nav_host) as FragmentContainerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.nav_host),
            )
        // The layout root must be a LinearLayout, or this cast throws.
        val layout = view as LinearLayout
        binding = HeaderOnlyBinding(layout, header)
        setContentView(layout)

        StatusBarHelper.setup(this, true)

        viewModel.eventLiveData.observe(this) { event ->
            when (val content = event.content) {
                // Only Created has an effect here, and every other state is ignored by this
                // activity.
                VaultViewModel.ClaimUiState.LoadingState,
                VaultViewModel.ClaimUiState.Idle,
                is VaultViewModel.ClaimUiState.ShowChildhoodFlow,
                is VaultViewModel.ClaimUiState.ErrorState,
                VaultViewModel.ClaimUiState.Dismissed,
                -> Unit

                is VaultViewModel.ClaimUiState.Created -> {
                    // Renvoie l'ID du vault créé à l'appelant
                    val result =
                        Intent().apply {
                            putExtra(
                                "EXTRA_VAULT_ID",
                                content.vaultId,
                            )
                        }
                    // Callers reading the result get code 33, with the vault ID under
                    // EXTRA_VAULT_ID.
                    setResult(33, result)
                    // Ferme le flow de création après succès
                    finish()
                }
            }
        }

        // Configure la navigation
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment
        navController = navHostFragment.navController

        // Passing the intent extras makes EXTRA_SKIP_ROUNDUP available as the start destination's
        // arguments. This runs in onCreate, so navController is set before onResume uses it to add
        // the listener.
        navController.setGraph(R.navigation.graph_vault_creation, intent.extras)

        binding.header.apply {
            // The header's secondary button shows the common ignore text and triggers the save
            // action. The back button triggers a separate back action.
            setLaterText(getString(R.string.common_ignore))
            setOnLaterClickListener(VaultCreationSaveAction(this@VaultCreationActivity))
            setOnBackClickListener(VaultCreationBackAction(this@VaultCreationActivity))
        }
    }

    override fun onPause() {
        super.onPause()
        navController.removeOnDestinationChangedListener(backStackListener)
    }

    override fun onResume() {
        super.onResume()
        navController.addOnDestinationChangedListener(backStackListener)
    }

    companion object IntentFactory {
        /** The wealth page's create buttons: the whole creation, round-up step included. */
        fun newIntent(context: Context): Intent = createIntent(context, false)

        /**
         * For example, createIntent(context, true) puts EXTRA_SKIP_ROUNDUP = true on the intent,
         * and onCreate forwards it into the navigation graph.
         */
        fun createIntent(
            context: Context,
            skipRoundup: Boolean,
        ): Intent =
            Intent(context, VaultCreationActivity::class.java).apply {
                putExtra(EXTRA_SKIP_ROUNDUP, skipRoundup)
            }

        const val EXTRA_SKIP_ROUNDUP = "EXTRA_SKIP_ROUNDUP"
    }
}
