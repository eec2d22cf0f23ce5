/*
 * Lists the vaults a user can choose from and hands each choice to a list view model created with
 * the parameter true. The activity observes two streams from that model. State updates fill the
 * adapter once the step is Loaded. One-off events show a message dialog, open the creation flow
 * through a result launcher, or confirm the chosen vault in a dialog. The adapter calls back into
 * selectVault and reload through the VaultItemListener interface, and onCreate wires it to this
 * activity.
 */
package eu.ralnovik.android.vault.presentation

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import hw.VaultSelectionScrollListener
import app.dialogs.BaseActivity
import eu.ralnovik.android.databinding.ActivityVaultSelectionBinding
import app.vaults.flow.VaultListViewModel
import app.di2.CallbackRouter
import app.di2.observeEvents
import app.feedback.DialogContent
import app.feedback.FeedbackRenderer
import app.feedback.bindToActivity
import eu.ralnovik.android.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui.text3.StatusBarHelper
import app.vaults.selection.SelectionDialog

class VaultSelectionActivity : BaseActivity(), SelectionDialog.VaultItemListener {

    /**
     * parametersOf(true) hands true to the view model's Koin definition; this one lazily created
     * model supplies both the list state and the events.
     */
    private val viewModel by viewModel<VaultListViewModel> { parametersOf(true) }

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityVaultSelectionBinding

    val adapter = SelectionDialog()

    private val serviceLocator: FeedbackRenderer by inject()

    /**
     * Registered in a property initializer because the Activity Result API requires registration
     * before the activity reaches STARTED; CallbackRouter(this) receives the creation screen's
     * result.
     */
    private val vaultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        CallbackRouter(this)
    )

    /**
     * Called by the adapter when a row is chosen; the vault's id and name go to the view model
     * with true.
     */
    override fun selectVault(vault: SelectionDialog.VaultItem) {
        viewModel.selectVault(vault.id, vault.name, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVaultSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarHelper.setup(this, true)
        bindToActivity(this, binding.root)
        // The cast with as throws if the state is null; only the Loaded step touches the adapter,
        // and every other step leaves the current list as it is.
        viewModel.stateLiveData.observe(this) { state: VaultListViewModel.State? ->
            when (val step = (state as VaultListViewModel.State).step) {
                is VaultListViewModel.Step.Loaded -> {
                    adapter.submitList(step.vaults)
                }
                else -> {}
            }
        }
        viewModel.eventLiveData.observeEvents(this) { event ->
            when (event) {
                is VaultCreationEvent.ShowMessage -> {
                    // The dialog's only button just dismisses it.
                    serviceLocator.render(binding.root, DialogContent.LegacyContent.LegacyOneChoice(0, "Information", event.msg, getString(R.string.common_get_it)) { dismiss() }, this)
                }
                // "Create a vault" when creation is open: the creation flow, whose result reloads the list
                VaultListViewModel.Event.Close -> vaultLauncher.launch(VaultCreationActivity.createIntent(this, true))
                // the picked vault now takes the round-ups
                is VaultListViewModel.Event.NavigateToVault -> serviceLocator.render(binding.root, DialogContent.LegacyContent.LegacyOneChoice(
                    0, getString(R.string.roundup_savings_success_dialog_title, event.vaultName),
                    getString(R.string.roundup_savings_success_dialog_subtitle), getString(R.string.common_get_it)) { dismiss() }, this)
            }
        }
        // App bar offset changes go to a listener that is given the whole binding.
        binding.appBar.addOnOffsetChangedListener(VaultSelectionScrollListener(binding))
        adapter.listener = this
        binding.rvVault.adapter = adapter
        setSupportActionBar(binding.header)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Up navigation reports RESULT_CANCELED to the caller before finishing.
                setResult(DEFAULT_RESULT)
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Asks the view model to load the vaults again; a resulting Loaded state refills the adapter
     * through the observer set up in onCreate.
     */
    override fun reload() {
        viewModel.loadVaults()
    }

    companion object {
        const val DEFAULT_RESULT = Activity.RESULT_CANCELED
    }
}
