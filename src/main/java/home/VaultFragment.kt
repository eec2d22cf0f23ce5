/*
 * Shows the user's savings vaults from an activity-scoped VaultViewModel, switching between a
 * vault list with a summed balance, an empty layout and an intro bottom sheet. Each loaded state
 * can open a goal-reached dialog, and PreferencesStore keeps it to once per vault id. Creation and
 * details activities run through result launchers, and both refresh the view model when they
 * return RESULT_OK. onViewCreated sets the adapter listener, observes state and events, then
 * starts the loading loop before wiring clicks and scroll listeners, which report scroll direction
 * to HomeFlowController.
 */
package home

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Money
import eu.ralnovik.android.databinding.FragmentVaultBinding
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.vault.presentation.VaultIntroFragment
import eu.ralnovik.android.vault.presentation.details.VaultDetailsActivity
import app.di2.observeEvents
import app.dialog.FeedbackDialog
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.preferences.PreferencesStore
import app.ui.text.UiText
import app.ui.text3.resolveAttrResourceId
import app.util.PriceFormatter
import app.vaults.flow.VaultViewModel
import app.vaults.selection.SelectionDialog
import app.ui2.viewBinding
import eu.ralnovik.android.vault.presentation.VaultCreationActivity

/**
 * Serves as the SelectionDialog.VaultItemListener, so the list adapter calls openVaultDetails and
 * refreshVaults back on this fragment.
 */
class VaultFragment : BaseCoroutineFragment(R.layout.fragment_vault),
    SelectionDialog.VaultItemListener {
    val binding by viewBinding(FragmentVaultBinding::bind)

    /**
     * Scoped to the host activity, so its state outlives this fragment's view and is shared with
     * other fragments of that activity.
     */
    val viewModel by activityViewModel<VaultViewModel>()

    /**
     * Used as the RecyclerView adapter for rvVault and fed through submitList on each Loaded
     * state.
     */
    private val vaultAdapter = SelectionDialog()

    /**
     * Holds the ids of vaults whose goal-reached dialog has already been shown.
     */
    private val goalPreferences: PreferencesStore by inject()
    private val homeFlowController: HomeFlowController by inject()
    private val analyticsTracker: AnalyticsTracker by inject()

    /**
     * Registered during construction, as the Activity Result API requires. Only RESULT_OK triggers
     * a refresh, so a cancelled creation leaves the list unchanged.
     */
    val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshVaults()
            }
        }

    /**
     * Kept separate from the creation launcher but handled the same way; it is also used by the
     * goal-reached dialog's main button.
     */
    private val vaultDetailsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                refreshVaults()
            }
        }

    /**
     * Open vault details
     *
     * @param [vault] to open
     */
    override fun openVaultDetails(vault: SelectionDialog.VaultItem) {
        vaultDetailsLauncher.launch(
            VaultDetailsActivity.IntentFactory.newIntent(
                requireContext(),
                vaultId = vault.id,
            ),
        )
    }

    fun showCloseModal() {
        // Does nothing when the fragment has no context.
        context?.let { context ->
            FeedbackDialog(context).apply {
                iconRes = R.drawable.ic_piggy
                title = UiText.ResourceText(R.string.savings_closeModal_title)
                subtitle = UiText.ResourceText(R.string.savings_closeModal_message)
                // The button's click handler is empty, so the dialog has no follow-up action.
                setFirstButton(UiText.ResourceText(R.string.savings_closeModal_cta)) { _, _ ->
                }
                confettiHidden = true
                // Resolves the theme attribute to a concrete resource id for the current theme.
                backgroundRes = resolveAttrResourceId(R.attr.kColor_backgroundGradientSecondary_1, requireContext())
                create().show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from a launched activity logs another view.
        analyticsTracker.logEvent(AnalyticsEvent.VaultScreen.VIEW)
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set before any list is submitted, so item callbacks from the adapter reach this
        // fragment.
        vaultAdapter.listener = this

        // Bound to viewLifecycleOwner, so the observer goes away with the view and gets the latest
        // state again when the view is recreated.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (val content = state.content) {
                is VaultViewModel.VaultContent.Loaded -> {
                    val vaults = content.vaults
                    binding?.run {
                        vaultLayout.visibility = View.VISIBLE
                        emptyLayout.visibility = View.GONE
                        vaultAdapter.submitList(vaults)
                        // Missing balances count as 0. For example, balances 120.5, null and 30
                        // give Money(150.5), which is then formatted with the flag true.
                        tvBalance.text =
                            PriceFormatter.formatMoney(
                                Money(vaults.sumOf { it.balance?.value ?: 0.0 }),
                                true,
                            )
                    }

                    // Goal dialogs are skipped while the fragment is not marked visible to the
                    // user.
                    if (userVisibleHint) {
                        // Announce only the first vault whose goal is reached and not yet recorded
                        for (vault in vaults) {
                            // Example: balance 500 and goal 500 count as reached. A null balance
                            // is treated as 0, so such a vault can only reach a goal of 0 or less.
                            if (
                                (vault.balance?.value ?: 0.0) >= vault.goal.value &&
                                vault.id !in goalPreferences.getGoalAchievedVaults()
                            ) {
                                // The id is stored before the dialog is built, so later emissions
                                // from the loading loop do not show the dialog again for this
                                // vault.
                                goalPreferences.addVaultId(vault.id)
                                context?.let { context ->
                                    FeedbackDialog(context).apply {
                                        iconRes = R.drawable.ic_prize
                                        title = UiText.ResourceText(R.string.savings_goalReached_title)
                                        subtitle =
                                            UiText.ResourceText(
                                                resId = R.string.savings_goalReached_message,
                                                args =
                                                    listOf(
                                                        UiText.ResourceText.TextArg.DynamicStringArg(
                                                            vault.name,
                                                        ),
                                                    ),
                                            )
                                        // Opens details through vaultDetailsLauncher, so RESULT_OK
                                        // from there refreshes the vaults.
                                        setFirstButton(
                                            UiText.ResourceText(
                                                resId = R.string.savings_goalReached_cta,
                                            ),
                                        ) { _, _ ->
                                            vaultDetailsLauncher.launch(
                                                VaultDetailsActivity.IntentFactory.newIntent(
                                                    requireContext(), vault.id,
                                                ),
                                            )
                                        }
                                        setSecondButton(
                                            UiText.ResourceText(
                                                resId = R.string.savings_goalReached_skip,
                                            ),
                                        ) { _, _ ->
                                        }
                                        confettiHidden = true
                                        backgroundRes = resolveAttrResourceId(R.attr.kColor_backgroundGradientSecondary_1, requireContext())
                                        create().show()
                                    }
                                }
                                // Only one dialog per emission. Other vaults that reached their
                                // goal are announced on later emissions.
                                break
                            }
                        }
                    }
                }

                // Only the layouts are switched, and the adapter keeps whatever list it last
                // received.
                VaultViewModel.VaultContent.Empty -> {
                    binding?.run {
                        vaultLayout.visibility = View.GONE
                        emptyLayout.visibility = View.VISIBLE
                    }
                }

                VaultViewModel.VaultContent.Intro -> {
                    val vaultIntro = VaultIntroFragment()
                    // The tag lookup stops repeated Intro emissions from stacking sheets. Because
                    // it uses the activity's fragment manager, a sheet with that tag shown from
                    // anywhere in the activity also blocks it.
                    if (requireActivity().supportFragmentManager.findFragmentByTag(vaultIntro.fragmentTag) == null) {
                        LegacyBottomSheetFragment(vaultIntro, false).show(requireActivity().supportFragmentManager, vaultIntro.fragmentTag)
                    }
                }

                else -> {}
            }
        }

        // One-off events from the view model go to HomeFlowObserver and are bound to the view
        // lifecycle like the state observer.
        viewModel.eventLiveData.observeEvents(
            lifecycleOwner = viewLifecycleOwner,
            observer = HomeFlowObserver(this),
        )
        // Called after both observers are attached, and again each time the view is recreated.
        viewModel.startVaultLoadingLoop()

        binding?.run {
            rvVault.adapter = vaultAdapter
            btnCreateVault.setOnClickListener {
                activityResultLauncher.launch(
                    VaultCreationActivity.IntentFactory.newIntent(requireContext()),
                )
            }
            btnCreate.setOnClickListener {
                activityResultLauncher.launch(
                    VaultCreationActivity.IntentFactory.newIntent(requireContext()),
                )
            }
            // scrollY <= oldScrollY is true when scrolling up or staying put: 300→250 sends true,
            // 250→300 sends false. The call runs in a coroutine on the fragment's lifecycleScope.
            vaultLayout.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                lifecycleScope.launch {
                    homeFlowController.setHomeFlag(scrollY <= oldScrollY)
                }
            }
            emptyLayout.setOnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
                lifecycleScope.launch {
                    homeFlowController.setHomeFlag(scrollY <= oldScrollY)
                }
            }
        }
    }

    /**
     * Reached from both result launchers and from the adapter through the listener interface.
     */
    override fun refreshVaults() {
        viewModel.refreshVaults()
    }
}
