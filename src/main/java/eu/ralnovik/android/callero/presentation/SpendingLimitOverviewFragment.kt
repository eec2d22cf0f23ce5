/*
 * Shows a person's spending limits and lets a parent or the person change them, drawing everything
 * from the shared view model's state. onViewCreated sets things up in a fixed order: it registers
 * the state and event observers, creates the option adapter and the result launcher, configures
 * the static views, and only then asks the view model to load data for the child id. Each state
 * emission redraws the POS card, the ATM card, the option checklist and the teen spending text, or
 * opens a delete dialog or an error snackbar. handleEffect turns a SpendingLimitState into a
 * bottom sheet or an activity launch, and the launched activities report back through
 * ChildLimitResultListener.
 */
package eu.ralnovik.android.callero.presentation

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import eu.ralnovik.android.databinding.FragmentSpendingLimitOverviewBinding
import app.ui2.DrawableTinter.tintDrawable
import app.ui2.viewBinding
import app.ui.text3.pxToDp
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setOnSafeClickListener
import app.dialogs.BaseCoroutineFragment
import app.dialogs.DrawableDividerDecoration
import app.dialogs.LegacyBottomSheetFragment
import app.dialogs.inflateView
import app.extensions.styleErrorSnackbar
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsTracker
import app.di2.Flow
import app.di2.FlowType
import app.di2.observeEvents
import app.onboarding2.ArticleSearchFragment
import app.callero.listeners.rangeUpdate
import app.callero.listeners.AtmCategoryClickListener
import payment.beneficiary.ui.CancelClickListener
import app.callero.listeners.ChildLimitResultListener
import app.callero.listeners.ConfirmDeleteLimitListener
import app.callero.listeners.DeleteAtmLimitClickListener
import app.callero.listeners.EmitDismissLambda
import app.callero.listeners.OpenBlockMerchantsLambda
import app.callero.listeners.PosCategoryClickListener
import app.callero.listeners.ProgressStepRunnable
import app.callero.listeners.ReloadLambda
import app.callero.listeners.StartLimitSetupClickLambda
import app.callero.listeners.StateObserver
import app.extensions2.isAdult
import eu.ralnovik.android.data.models.TransactionLimitCategory
import kyc.KycFragment
import customerservice.CustomerServiceFacade
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.TransactionAuthorizationCategory
import eu.ralnovik.android.home.HomeFlowController
import eu.ralnovik.android.homeParent.HomeFlowActivity
import eu.ralnovik.android.homeParent.OnboardingSimpleInformationFragment
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.text.DecimalFormat

/**
 * Implements OptionListener so that checkbox changes in the option adapter come back to
 * onOptionChecked.
 */
class SpendingLimitOverviewFragment : BaseCoroutineFragment(),
        CheckBoxListAdapter.OptionListener{

    /**
     * Scoped to the host activity, so the state is shared with other fragments of that activity
     * and outlives this fragment's view.
     */
    val viewModel: SpendingLimitViewModel2 by activityViewModel()
    /**
     * Accessed with safe calls throughout, so updates made while no view is bound are skipped.
     */
    val binding by viewBinding(FragmentSpendingLimitOverviewBinding::bind)

    private val customerService: CustomerServiceFacade by inject()
    val homeRepository: HomeFlowController by inject()
    private val tracker: AnalyticsTracker by inject()

    /**
     * Assigned in onViewCreated after the state observer is registered. LiveData only delivers to
     * a STARTED owner, so the first delivery comes after this assignment.
     */
    lateinit var optionAdapter: CheckBoxListAdapter

    /**
     * Registered in onViewCreated and used by handleEffect for the Empty and ChangeLimit states.
     */
    lateinit var activityResult: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.fragment_spending_limit_overview, container)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a launched activity logs the view event again.
        tracker.logEvent2(AnalyticsEvent.SpendingLimitOverview.VIEW)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing child id becomes an empty string, which is still passed to loadCalleRo
        // below.
        val childId = arguments?.getString("EXTRA_CHILD_ID").orEmpty()
        // Defaults to false when there are no arguments or the key is absent.
        val showInfo = arguments?.getBoolean("EXTRA_SHOW_INFO") ?: false

        viewModel.stateLiveData.observe(viewLifecycleOwner, Observer { newState ->
            val df = DecimalFormat("0.##")

            // Refreshed for every state, whatever the current step.
            binding?.avatar?.let { avatar ->
                avatar.setAvatar(
                        avatarUrl = newState.profile?.avatar?.url,
                        name = newState.profile?.displayName()
                )
            }

            when (newState.step) {
                is CalleRoStep.IdleStep -> {
                }
                is CalleRoStep.LimitsOverviewStep -> {
                    binding?.apply {
                        val isTeen = newState.isTeen
                        val isAdult = newState.isAdult
                        // Chrome is shown only when the person is neither a teen nor an adult. For
                        // a teen, shouldShow is false, so the app bar and avatar are hidden and
                        // the progress group is shown.
                        val shouldShow = !isTeen && !isAdult
                        appBar.isVisible = shouldShow
                        avatar.isVisible = shouldShow
                        // The KYC block is shown only when the POS limit is locked.
                        layoutKyc.isVisible = newState.step.spendingLimit.isLocked
                        tvKycMsg.setText(newState.step.titleRes)
                        btnKyc.isVisible = newState.step.showOptions

                        val data = newState.step.spendingLimit
                        limitSpending.apply {
                            currentLimit = data.max
                            val spent = data.spent
                            setSpending(spent)
                            isLocked = data.isLocked
                            hasLimit = data.hasLimit
                            isReadOnly = data.isReadOnly
                            // Edit-only applies when spending is shown and the person is not an
                            // adult.
                            isEditOnly = newState.step.showSpending && !newState.isAdult
                            setEnableRightButton(hasLimit)
                            title = getString(data.title)
                            // With startDay 1, startMonth "mars", endDay 31 and endMonth "mars",
                            // this gives "Du 1 mars au 31 mars". A null startMonth becomes an
                            // empty string.
                            val subtitle = if (hasLimit) "Du ${data.startDay} ${data.startMonth.orEmpty()} au ${data.endDay} ${data.endMonth}" else getString(R.string.spendings_limit_no_limit)
                            setSubtitle(subtitle)
                            setRightButton(
                                    title = data.ctaText,
                                    listener = PosCategoryClickListener(this@SpendingLimitOverviewFragment)
                            )
                        }

                        val data2 = newState.step.atmLimit
                        limitAtm.apply {
                            currentLimit = data2.max
                            val spent2 = data2.spent
                            setSpending(spent2)
                            isLocked = data2.isLocked
                            isDisable = data2.isDisable
                            hasLimit = data2.hasLimit
                            // isDisable is assigned just above, so a disabled ATM limit is always
                            // read-only here. This also holds for teens.
                            isReadOnly = newState.isTeen || isDisable
                            setEnableRightButton(hasLimit)
                            // If the ATM limit is disabled, an adult shown with spending gets the
                            // general "disabled" text and everyone else gets the ATM-specific
                            // text. If it is not disabled, the date range is used when a limit
                            // exists, and otherwise the no-limit text.
                            val subtitle = if (isDisable){ if (newState.step.showSpending && newState.isAdult) getString(R.string.spendings_limit_disable) else getString(R.string.spendings_limit_atm_withdrawals_disable) } else if (hasLimit) "Du ${data2.startDay} ${data2.startMonth.orEmpty()} au ${data2.endDay} ${data2.endMonth}" else getString(R.string.spendings_limit_no_limit)
                            setSubtitle(subtitle)
                            // Replaces the "add" button set in onViewCreated with the state's CTA
                            // text, keeping the same category listener.
                            setRightButton(data2.ctaText, AtmCategoryClickListener(this@SpendingLimitOverviewFragment))
                        }

                        groupManage.isVisible = newState.step.showHeader

                        // The adapter list is replaced in full on every state, so every row is
                        // redrawn and rows beyond a shorter new list are removed.
                        optionAdapter.apply {
                            options.clear()
                            options.addAll(newState.step.options)
                            notifyDataSetChanged()
                        }

                        // The progress group is the inverse of the app bar: it is visible only for
                        // teens and adults.
                        groupProgressBar.isGone = shouldShow
                        appBar.isVisible = shouldShow


                        // Posted to the root view, so it runs on the UI thread after the current
                        // pass, with the binding and the current step.
                        root.post(ProgressStepRunnable(this, newState.step))
                        // The option list is dimmed to half opacity while the step has showAtm
                        // set.
                        rvSpendingOption.alpha = if (newState.step.showAtm) 0.5f else 1f
                        btnInfo.setOnSafeClickListener { EmitDismissLambda(this@SpendingLimitOverviewFragment)() }

                        tvSpendingTeen.apply {
                            val spent = newState.step.spendingLimit.spent
                            val max = newState.step.spendingLimit.max
                            val hasLimit = newState.step.spendingLimit.hasLimit
                            // The selected state marks a reached or exceeded limit, for example 50
                            // spent out of 50.
                            isSelected = spent >= max
                            text = getString(R.string.euro_value, df.format(spent))
                            // Teens and adults get this text in place of the chrome hidden above,
                            // and only when a POS limit exists.
                            isVisible = hasLimit && (isTeen || isAdult)
                        }
                        // The formatted maximum is prefixed with "sur " when a limit exists.
                        // Otherwise the no-limit text is shown.
                        tvSpendingMaxTeen.text = if (newState.step.spendingLimit.hasLimit) "sur " + getString(R.string.euro_value, df.format(newState.step.spendingLimit.max)) else getString(R.string.spendings_limit_no_limit)
                    }
                }
                is CalleRoStep.LimitDetailsStep -> {
                    // Each emission of this step builds and shows a new dialog. limitValue is a
                    // string resource formatted with the child's name, and the positive button
                    // passes limitId to ConfirmDeleteLimitListener.
                    MaterialAlertDialogBuilder(
                            requireContext(),
                            R.style.AlertDialogMaterialTheme_Negative
                    ).setTitle(getString(R.string.spendings_limit_delete_dialog_title))
                            .setMessage(
                                    getString(newState.step.limitValue, newState.step.childName)
                            )
                            .setCancelable(true)
                            .setPositiveButton(
                                    R.string.common_yes,
                                    ConfirmDeleteLimitListener(
                                            this@SpendingLimitOverviewFragment,
                                            newState.step.limitId
                                    )
                            )
                            .setNegativeButton(
                                    R.string.common_cancel,
                                    CancelClickListener()
                            )
                            .create()
                            .show()
                }
                is CalleRoStep.ErrorStep -> {
                    // The error is shown only while a view is bound. The snackbar is styled as an
                    // error before being shown.
                    binding?.root?.let { parent ->
                        Snackbar.make(
                                parent,
                                newState.step.message,
                                Snackbar.LENGTH_LONG
                        ).also {
                            it.styleErrorSnackbar()
                        }.show()
                    }
                }
                else -> {}
            }

        })

        // One-shot events come through a separate channel from the state, handled by
        // StateObserver.
        viewModel.eventLiveData.observeEvents(
                lifecycleOwner = viewLifecycleOwner,
                observer = StateObserver(this@SpendingLimitOverviewFragment)
        )

        // The fragment passes itself as the listener, so a checked box leads to onOptionChecked.
        optionAdapter = CheckBoxListAdapter(this)

        // childId is captured here, so every result is handled for the child from this fragment's
        // arguments.
        activityResult = registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ChildLimitResultListener(this, childId)
        )

        binding?.apply {
            (requireActivity() as AppCompatActivity).apply {
                setSupportActionBar(toolbar)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
            // The back arrow is tinted with the theme's primary icon colour so it follows the
            // current theme.
            toolbar.navigationIcon = requireContext()
                    .let { tintDrawable(it, R.drawable.ic_back_left, resolveAttrResourceId(R.attr.kColor_iconPrimary, it)) }

            rvSpendingOption.apply {
                adapter = optionAdapter
                ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.item_decoration
                )?.let { DrawableDividerDecoration(it).also { addItemDecoration(it) } }
            }
            limitSpending.apply {
                // These are the initial button and listener, shown before the first state. The
                // observer later sets the title from ctaText.
                setRightButton(R.string.common_add, PosCategoryClickListener(this@SpendingLimitOverviewFragment))
                // Takes the first selected limit whose type is POS and that has a non-null id,
                // then dispatches ApplyLimitReducer with the adult or parent delete message
                // depending on the current user. If there is no such limit, nothing happens.
                setRightButtonClickListener { viewModel.run { selectedLimits.firstOrNull { it?.transactionType == TransactionLimitCategory.POS }?.id?.let { updateState(ApplyLimitReducer(it, this, if (me?.isAdult() == true) R.string.spendings_limit_delete_dialog_message_adult else R.string.spendings_limit_delete_dialog_message_parent)) } } }
            }
            limitAtm.apply {
                title = getString(R.string.spendings_limit_atm_withdrawals)
                setRightButton(R.string.common_add, AtmCategoryClickListener(this@SpendingLimitOverviewFragment))
                // ATM deletion has its own listener, unlike the inline POS handler above.
                setRightButtonClickListener(DeleteAtmLimitClickListener(this@SpendingLimitOverviewFragment))
            }
            progressBar.apply {
                setProgressBackgroundColor(resolveAttrResourceId(R.attr.kColor_backgroundSecondary_1, context))
                progressWidth = 100.pxToDp()
                isRounded = true
            }
            btnKyc.setOnSafeClickListener(StartLimitSetupClickLambda(this@SpendingLimitOverviewFragment))
            // Every scroll change starts a coroutine in the fragment's lifecycle scope with the
            // new and old vertical offsets. Pending work is cancelled when the fragment is
            // destroyed.
            layoutSpendingLimit.setOnScrollChangeListener { _: View, _: Int, y: Int, _: Int, oldY: Int -> lifecycleScope.launch { rangeUpdate(this@SpendingLimitOverviewFragment, y, oldY) } }
            this.btnLormeLia.setOnSafeClickListener(OpenBlockMerchantsLambda(this@SpendingLimitOverviewFragment))
        }

        // Called only after the observers, adapter, launcher and views are ready, so the resulting
        // states find everything initialised.
        viewModel.loadCalleRo(childId)
        // Showing the info sheet is routed through handleEffect with the Loading state, which
        // opens SpendingLimitInfoFragment.
        if (showInfo) {
            handleEffect(
                    SpendingLimitState.Loading
            )
        }
    }

    override fun onOptionChecked(id: TransactionAuthorizationCategory, authorized: Boolean) {
        // Launched in viewModelScope rather than the fragment's scope, so the send keeps running
        // if this view is destroyed.
        viewModel.viewModelScope.launch { TransactionAuthorizationSender(viewModel, id, authorized).send() }
    }

    /**
     * Turns a one-off state into navigation: a sheet, a bottom-sheet-wrapped fragment, an activity
     * launch, or nothing.
     */
    fun handleEffect(newState: SpendingLimitState) {
        when (newState) {
            is SpendingLimitState.Loading -> {
                // Shown through the activity's fragment manager, so the sheet is not tied to this
                // fragment's child manager.
                SpendingLimitInfoFragment().show(
                        requireActivity().supportFragmentManager,
                        "SpendingLimitInfoFragment"
                )
            }
            is SpendingLimitState.Ready -> {
                // Limits not shown leads to an information sheet whose dismissal reloads.
                // Otherwise, a parent whose profile has no place of birth gets the place-of-birth
                // flow. Every other case gets KYC.
                val fragment: BaseCoroutineFragment = when {
                    !newState.showLimits -> {
                        OnboardingSimpleInformationFragment.newInstance(
                                iconResId = R.drawable.img_limite_aged,
                                titleResId = R.string.kyc_new_modal_parent_3_title,
                                subtitleResId = R.string.kyc_new_modal_parent_3_subtitle,
                                ctaResId = R.string.kyc_new_modal_parent_3_cta
                        ).also { fragment ->
                            fragment.onDismiss = ReloadLambda(
                                    this@SpendingLimitOverviewFragment
                            )
                        }
                    }
                    // isNullOrEmpty is also true when profile is null, so a missing profile takes
                    // this branch for a parent.
                    newState.me.profile?.placeOfBirth.isNullOrEmpty() && newState.isParent -> {
                        ArticleSearchFragment.newInstance(
                                Flow(FlowType.CHILD_ADULT_PLACEOFBIRTH),
                                0f,
                                true)
                    }
                    else -> {
                        KycFragment()
                    }
                }

                // The chosen fragment is wrapped in a legacy bottom sheet and shown under its own
                // fragmentTag.
                LegacyBottomSheetFragment(fragment)
                        .show(requireActivity().supportFragmentManager, fragment.fragmentTag)
            }
            is SpendingLimitState.Empty -> {
                // With no limit yet, the home flow for setting a spending limit is started through
                // the launcher, so its result reaches ChildLimitResultListener.
                HomeFlowActivity.createIntent(
                        requireContext(),
                        FlowType.CHILDHOME_SET_SPENDING_LIMIT
                ).apply {
                    activityResult.launch(this)
                }
            }
            is SpendingLimitState.Dismissed -> {
            }
            is SpendingLimitState.ChangeLimit -> {
                // newState.childId goes to the setup activity, but the result is still handled
                // with the childId captured when the launcher was registered.
                SpendingLimitSetupActivity.newInstance(
                        childId = newState.childId,
                        category = newState.category,
                        context = requireContext()
                ).apply {
                    activityResult.launch(this)
                }
            }
        }
    }

    companion object {

    }
}
