/*
 * Shows an onboarding screen where one of four amounts is picked before continuing or skipping.
 * The fragment reads its Flow from the arguments, observes the fragment-scoped
 * TeenTopupViewModel's state to rebind the amount buttons and texts, and forwards that view
 * model's events to SelectAmountObserver. The observer reports the result to the activity-scoped
 * OnboardingFlowViewModel. The ViewBinder object looks up every required view by ID and fails with
 * a NullPointerException that names the missing resource.
 */
package onboarding.selectamount

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import app.address.OnboardingFlowViewModel
import app.binding.FragmentOnboardingSelectAmountBinding
import app.dialogs.BaseCoroutineFragment
import app.di2.Flow
import app.di2.observeEvents
import app.extensions.fromHtml
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.onboarding2.analyticsEvent
import eu.ralnovik.android.common.ui.view.showIconAction
import org.koin.android.ext.android.inject
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import binding.TextQuadBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import kotlin.LazyThreadSafetyMode.NONE
import org.koin.androidx.viewmodel.ext.android.getActivityViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.selectamount.SelectAmountLayoutUiModel
import ui.selectamount.SelectAmountButtonBinder.bind

internal class OnboardingSelectAmountFragment : BaseCoroutineFragment(R.layout.fragment_onboarding_select_amount) {

    companion object {

        /**
         * Argument key under which newInstance stores the Flow and from which flow reads it back.
         */
        private const val ARGS_FLOW = "ARGS_FLOW"

        /**
         * Instances need to come from this factory, because reading flow on a fragment created
         * without this argument throws.
         */
        fun newInstance(flow: Flow) = OnboardingSelectAmountFragment().apply { arguments = androidx.core.os.bundleOf(ARGS_FLOW to flow) }
    }

    /**
     * Read lazily on first access. A missing or null argument raises IllegalArgumentException
     * rather than returning null.
     */
    val flow: Flow by lazy {
        requireArguments().getParcelable(ARGS_FLOW) ?: throw IllegalArgumentException("You should give a flow to this fragment")
    }

    /**
     * Scoped to the activity, so the navigation result reaches the surrounding onboarding flow.
     * lazy(NONE) skips synchronization, so it is safe only when first accessed from a single
     * thread.
     */
    val navigationViewModel: OnboardingFlowViewModel by lazy(NONE) {
        getActivityViewModel<OnboardingFlowViewModel>()
    }

    private val tracker: AnalyticsTracker by inject()

    /**
     * Scoped to this fragment. It supplies the state, events and selection handled by the click
     * functions.
     */
    private val selectAmountViewModel: TeenTopupViewModel by lazy(NONE) {
        getViewModel<TeenTopupViewModel>()
    }

    /**
     * Nullable, so every access uses safe calls and binding steps are skipped when no view is
     * bound.
     */
    private val binding: FragmentOnboardingSelectAmountBinding? by viewBinding(ViewBinder)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(selectAmountViewModel) {
            with(stateLiveData) {
                // Observing with viewLifecycleOwner ties the subscription to the view, so updates
                // stop once the view is destroyed.
                observe(viewLifecycleOwner) {
                    // A null state skips all binding and leaves the previous UI in place.
                    it?.run {
                        binding?.pageState?.run {
                            // All four amount buttons are rebound on every state emission, so
                            // selection changes show up right away.
                            bindAmountLayout(amountLayoutUiModel)
                        }
                        binding?.apply{
                            // this@run is the emitted State, not the binding.
                            bindText(this@run)
                        }
                    }
                }
            }

            // One-off UI events go to SelectAmountObserver, which turns them into flow navigation.
            eventLiveData.observeEvents(
                viewLifecycleOwner,
                SelectAmountObserver(this@OnboardingSelectAmountFragment)
            )
        }
        // Logs the analytics event derived from the flow id each time the view is created.
        tracker.logEvent2(flow.id.analyticsEvent())
        binding?.header?.showIconAction()
    }

    /**
     * Applies the text, enablement and listeners from one State to the bound views.
     */
    private fun FragmentOnboardingSelectAmountBinding.bindText(state: TeenTopupViewModel.State) {
        // A forced top-up shows the paywall title; otherwise the regular title is shown. Both
        // include the teen's name.
        header.setText(if (state.forceOnboardingTopup)
            getString(R.string.onboarding_select_amount_paywall_forced_title, state.teenName)
        else
            getString(R.string.onboarding_select_amount_title, state.teenName))
        titleText.text =
            String.fromHtml(
                getString(
                    R.string.onboarding_select_amount_description,
                    String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(requireContext(), requireContext().resolveAttrResourceId(R.attr.kColor_textPurple_1))),
                    state.teenName
                )
            )
        // Continue stays disabled until the state allows it.
        confirmButton.isEnabled = state.isContinueButtonEnabled
        // A new listener is set on each emission and replaces the previous one, so it always calls
        // the latest state's callback.
        confirmButton.setOnClickListener(ContinueClickListener(state))
        // When the top-up is forced, the "later" text is hidden and the user can't skip.
        messageText.isVisible = !state.forceOnboardingTopup
        messageText.setOnClickListener(LaterClickListener(state))
    }

    /**
     * Binds exactly four fixed slots, and they all share the layout model's single click listener.
     */
    private fun TextQuadBinding.bindAmountLayout(uim: SelectAmountLayoutUiModel) {
        bind(textOne, uim.amountButton1, uim.onClickListener)
        bind(textTwo, uim.amountButton2, uim.onClickListener)
        bind(textThree, uim.amountButton3, uim.onClickListener)
        bind(textFour, uim.amountButton4, uim.onClickListener)
    }

    /**
     * Builds the binding by hand, looking up each view in the inflated layout.
     */
    private object ViewBinder: (View) -> FragmentOnboardingSelectAmountBinding {
        override fun invoke(rootView: View): FragmentOnboardingSelectAmountBinding {
            val header = rootView.findViewById<HeaderView>(R.id.header)
                ?: throw missingView(rootView, R.id.header)
            // The result is discarded, so this lookup only checks that the view is present.
            rootView.findViewById<ImageView>(R.id.imageview_select_amount_description_image)
                ?: throw missingView(rootView, R.id.imageview_select_amount_description_image)
            val buttons = rootView.findViewById<View>(R.id.include_select_amount_buttons)
                ?: throw missingView(rootView, R.id.include_select_amount_buttons)
            // The four amount buttons are looked up inside the included button layout, not the
            // root. A missing one is reported against that container.
            val pageState = TextQuadBinding(
                buttons.findViewById<TextView>(R.id.button_item_select_amount_1)
                    ?: throw missingView(buttons, R.id.button_item_select_amount_1),
                buttons.findViewById<TextView>(R.id.button_item_select_amount_2)
                    ?: throw missingView(buttons, R.id.button_item_select_amount_2),
                buttons.findViewById<TextView>(R.id.button_item_select_amount_3)
                    ?: throw missingView(buttons, R.id.button_item_select_amount_3),
                buttons.findViewById<TextView>(R.id.button_item_select_amount_4)
                    ?: throw missingView(buttons, R.id.button_item_select_amount_4)
            )
            val confirmButton = rootView.findViewById<KButton>(R.id.kbutton_select_amount_continue)
                ?: throw missingView(rootView, R.id.kbutton_select_amount_continue)
            // Like the image lookup above, this one and the next only check that the view exists.
            rootView.findViewById<LinearLayout>(R.id.linearlayout_select_amount_description)
                ?: throw missingView(rootView, R.id.linearlayout_select_amount_description)
            rootView.findViewById<Space>(R.id.space_buttons)
                ?: throw missingView(rootView, R.id.space_buttons)
            val titleText = rootView.findViewById<AppCompatTextView>(R.id.textview_select_amount_description_text)
                ?: throw missingView(rootView, R.id.textview_select_amount_description_text)
            val messageText = rootView.findViewById<TextView>(R.id.textview_select_amount_later)
                ?: throw missingView(rootView, R.id.textview_select_amount_later)
            return FragmentOnboardingSelectAmountBinding(
                header = header,
                pageState = pageState,
                confirmButton = confirmButton,
                titleText = titleText,
                messageText = messageText
            )
        }

        // Error raised when a required view is absent from the inflated layout
        private fun missingView(parent: View, id: Int) =
            NullPointerException("Missing required view with ID: ".plus(parent.resources.getResourceName(id)))
    }
}
