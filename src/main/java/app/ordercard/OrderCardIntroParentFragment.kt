/*
 * Shows the parent's intro screen for ordering a child's card. It finds the child named by the
 * "EXTRA_FLOW" argument among the activity-scoped memberships, then fills the title, images, step
 * list and buttons. Both buttons send a new Flow to the shared onboarding view model. A
 * screen-scoped view model drives which views are visible through stateLiveData. A nested factory
 * builds the binding and throws if any required view is missing.
 */
package app.ordercard

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.address.OnboardingFlowViewModel
import app.binding.GroupListBinding
import app.cards.ChildNameFormatter
import app.di2.AccountViewModel
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.ui.text.UiText
import app.ui2.viewBinding
import app.theme.ThemeUseCase
import app.theme2.AppTheme
import org.koin.android.ext.android.inject
import com.airbnb.lottie.LottieAnimationView
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.designsystem.KButton
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class OrderCardIntroParentFragment : BaseCoroutineFragment(R.layout.fragment_order_card_intro_parent) {

    companion object

    /**
     * Built from the root view by BindingFactory and declared nullable, so every access below goes
     * through a safe call.
     */
    private val binding: GroupListBinding? by viewBinding(BindingFactory)

    private val activityViewModel: OnboardingFlowViewModel by activityViewModel()

    private val stateViewModel: OrderCardViewModel by viewModel()

    /**
     * Activity-scoped, so its memberships are the same list other fragments of the activity see.
     */
    private val orderCardViewModel: AccountViewModel by activityViewModel()

    /**
     * Read lazily on first use. requireArguments throws if the fragment has no arguments bundle,
     * while a missing key only yields null, which makes the child lookup find nothing.
     */
    private val flowArgument: Flow? by lazy { requireArguments().getParcelable("EXTRA_FLOW") }

    /**
     * Created once per fragment instance and only fed step lists from Screen states.
     */
    private val stepsAdapter = OrderCardAdapter()

    private val themeManager: ThemeUseCase by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            // The child whose card is being ordered is the member referenced by the flow argument
            val child = orderCardViewModel.memberships.firstOrNull { it.member?.id == flowArgument?.value }
            // If no membership matches or the profile has no first name, this falls back to an
            // empty name, which is still passed to the formatter.
            val target = child?.member?.profile?.firstName.orEmpty()
            // The theme is read once here, so the background image does not follow a theme change
            // until the view is recreated.
            leftImage.isVisible = themeManager.getCurrentTheme() == AppTheme.LIGHT
            rightImage.setImageResource(R.drawable.illustration_order_card)
            // The formatted child name is the format argument of the resource string, and
            // getSpanned turns the result into styled text.
            footerText.text = UiText.ResourceText(R.string.order_card_title_parent, ChildNameFormatter.formatChildName(target))
                .getSpanned(requireContext())

            actionButton.apply {
                text = rootLayout.context.getString(R.string.parent_settings_order_card_cta)
                setOnClickListener {
                    // The continue button requests the PARENT_SETTINGS_CARD flow, while the
                    // header's later button requests CARD_ORDER_SKIP.
                    activityViewModel.validateFlow(Flow(FlowType.PARENT_SETTINGS_CARD), true)
                }
            }
            itemsList.apply {
                adapter = stepsAdapter
                layoutManager = LinearLayoutManager(requireContext())
            }
            header.apply {
                setLaterButtonVisible(true)
                setOnLaterClickListener {
                    activityViewModel.validateFlow(Flow(FlowType.CARD_ORDER_SKIP), true)
                }
            }

            // Bound to viewLifecycleOwner, so updates stop when the view is destroyed and resume
            // for a recreated view.
            stateViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
                val step = state.step
                binding?.contentGroup?.isVisible = step is OrderCardViewModel.State.Step.Screen
                binding?.animationView?.isVisible = step is OrderCardViewModel.State.Step.Start
                // For example, a Start step shows the animation view and hides the content group.
                // Any other step hides both and leaves the adapter's last list in place.
                if (step is OrderCardViewModel.State.Step.Screen) {
                    stepsAdapter.submitList(step.stepList)
                }
            }
        }
    }

    // Binds the inflated layout, failing with the resource name of the first missing view
    private object BindingFactory : (View) -> GroupListBinding {

        override fun invoke(rootView: View): GroupListBinding {
            // Assumes the layout root is a ConstraintLayout; any other root type fails this cast.
            val rootLayout = rootView as ConstraintLayout
            val actionButtonId = R.id.btn_continue
            // Every lookup follows the same pattern: find the child by id, or stop with the id's
            // resource name.
            val actionButton = ViewBindings.findChildViewById<KButton?>(rootView, actionButtonId) ?: run {
                throwMissingViewException(rootView, actionButtonId)
            }
            val rootId = R.id.group_order_card_intro_parent
            val view = ViewBindings.findChildViewById<Group?>(rootView, rootId) ?: run {
                throwMissingViewException(rootView, rootId)
            }
            val headerId = R.id.header
            val header = ViewBindings.findChildViewById<HeaderView?>(rootView, headerId) ?: run {
                throwMissingViewException(rootView, headerId)
            }
            val leftImageId = R.id.img_background
            val leftImage = ViewBindings.findChildViewById<ImageView?>(rootView, leftImageId) ?: run {
                throwMissingViewException(rootView, leftImageId)
            }
            val rightImageId = R.id.iv_img
            val rightImage = ViewBindings.findChildViewById<ImageView?>(rootView, rightImageId) ?: run {
                throwMissingViewException(rootView, rightImageId)
            }
            val loaderId = R.id.loader
            val loader = ViewBindings.findChildViewById<LottieAnimationView?>(rootView, loaderId) ?: run {
                throwMissingViewException(rootView, loaderId)
            }
            val itemsListId = R.id.rv_steps
            val itemsList = ViewBindings.findChildViewById<RecyclerView?>(rootView, itemsListId) ?: run {
                throwMissingViewException(rootView, itemsListId)
            }
            val footerId = R.id.tv_title
            val footerText = ViewBindings.findChildViewById<AppCompatTextView?>(rootView, footerId) ?: run {
                throwMissingViewException(rootView, footerId)
            }
            // Arguments are positional, so their order must match the GroupListBinding
            // constructor.
            return GroupListBinding(
                rootLayout,
                actionButton,
                view,
                header,
                leftImage,
                rightImage,
                loader,
                itemsList,
                footerText
            )
        }

        /**
         * Returning Nothing lets each elvis branch above yield a non-null view type.
         */
        private fun throwMissingViewException(rootView: View, id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
    }
}
