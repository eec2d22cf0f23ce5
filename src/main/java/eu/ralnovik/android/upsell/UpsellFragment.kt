/*
 * Shows the upsell screen and reacts to its view model, which is built from the navigation
 * arguments. onViewCreated wires the features list, then renders each state: when the step is
 * Screen, it fills the title, subtitle, plan image, feature list, button and price line, and for a
 * non-parent it also applies an on-colour theme. Actions from the view model navigate to the
 * congratulations screen, open a share sheet, show a confirm dialog or close the activity.
 */
package eu.ralnovik.android.upsell

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.extensions.setSafeOnClickListener
import app.extensions.shareText
import app.feedback.DialogContent
import app.ui.text.UiText
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import app.feedback.FeedbackManager
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding
import com.bumptech.glide.Glide
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentUpsellBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.util.Locale

class UpsellFragment : BaseCoroutineFragment(R.layout.fragment_upsell) {

    //region Init UI
    private val feature: String? by lazy {
        // Both keys must match the bundle UpsellActivity passes to setGraph; an absent teen flag
        // reads as false.
        arguments?.getString("feature")
    }
    private val askedByTeen: Boolean by lazy {
        arguments?.getBoolean("askedByTeen") ?: false
    }

    /**
     * The binding is nullable, so every use goes through binding?. and is skipped when no view is
     * bound.
     */
    private val binding: FragmentUpsellBinding? by viewBinding(
        ContentBinder
    )

    /**
     * feature and askedByTeen are passed to the view model in this order, both resolved lazily
     * from the arguments when the view model is first created.
     */
    private val viewModel: UpsellViewModel by viewModel {
        parametersOf(feature, askedByTeen)
    }

    //endregion

    //region services
    private val feedbackManager: FeedbackManager by inject()
    //endregion

    private val adapter = UpsellFeatureAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            rvFeatures.adapter = adapter
            rvFeatures.layoutManager = LinearLayoutManager(requireContext())
        }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val theState = state.step
            binding?.apply {
                // The whole screen group is hidden for any other step, and the rest of the
                // rendering runs only for Screen, which is why the cast below cannot fail.
                groupScreen.isVisible = theState is UpsellViewModel.UpsellStep.Screen
                if (groupScreen.isVisible) {
                    theState as UpsellViewModel.UpsellStep.Screen
                    val description = tvSubtitle
                    val rip = tvTitle
                    val credits = tvFrequency
                    // For a non-parent, the top background image is hidden and the root gets the
                    // primary gradient. The title, subtitle and header switch to on-colour text,
                    // the price line is hidden and the button backdrop takes the gradient helper
                    // tint.
                    if (!theState.isParent) {
                        ivTopBackground.isVisible = false
                        root.background =
                            ContextCompat.getDrawable(
                                requireContext(),
                                resolveAttrResourceId(R.attr.kColor_backgroundGradientPrimary, requireContext())
                            )
                        val color = ContextCompat.getColor(
                            requireContext(),
                            resolveAttrResourceId(R.attr.kColor_textPrimaryOnColor_1, requireContext())
                        )
                        rip.setTextColor(color)
                        description.setTextColor(color)
                        header.setTheme(
                            resolveAttrResourceId(R.attr.kColor_textPrimaryOnColor_1, requireContext())
                        )
                        credits.isVisible = false
                        val colorStateList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(),
                                resolveAttrResourceId(R.attr.kColor_helpers_backgroundGradiantPrimary, requireContext())
                            )
                        )
                        viewButtonBackground.backgroundTintList = colorStateList
                    }
                    Glide.with(requireContext())
                        .load(theState.imgUrl)
                        .into(ivPlan)
                    rip.text = theState.titleUiText.getSpanned(requireContext())
                    description.text = theState.subtitleUiText.getSpanned(requireContext())

                    val items = theState.features
                    adapter.submitList(items)

                    val buttonText = theState.buttonUiText.getSpanned(requireContext())
                    kbuttonUpsell.text = buttonText
                    // The click action receives the current state and binding, so each new Screen
                    // state replaces the listener with one built from that state.
                    val onClick = UpsellButtonClickAction(theState, this)
                    kbuttonUpsell.setSafeOnClickListener { onClick() }
                    // Locale.ROOT keeps lowercasing independent of the device language, so a
                    // resolved text of "Per Month" becomes "per month"; toString drops any spans.
                    credits.text = theState.priceMention.getSpanned(requireContext())
                        .toString()
                        .lowercase(Locale.ROOT)

                    // Color.parseColor throws IllegalArgumentException if priceMentionColor is not
                    // a colour string it accepts, such as #RRGGBB.
                    credits.setTextColor(Color.parseColor(theState.priceMentionColor))
                }
            }
        }

        // Each action is handled by its kind. GoToCongrats passes the plan name to the
        // congratulations destination under the key planName, and the share text loses its spans
        // before it is shared.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            when (event) {
                is UpsellViewModel.UpsellAction.GoToCongrats ->
                    findNavController().navigate(R.id.destination_upsell_congrats, bundleOf("planName" to event.planName))
                is UpsellViewModel.UpsellAction.OpenShareSheet ->
                    requireContext().shareText(event.shareUiText.getSpanned(requireContext()).toString())
                // The confirm dialog is not cancellable, so the user leaves it only through OK.
                UpsellViewModel.UpsellAction.OpenAskSendDialog ->
                    feedbackManager.offer(
                        DialogContent.SuccessDialog(
                            cancellable = false,
                            title = UiText.ResourceText(R.string.upsell_ask_upgrade_confirm_title),
                            cta = UiText.ResourceText(R.string.common_ok),
                            ctaCallback = CloseUpsellDialogAction(this),
                            titleStyle = R.style.Title4_Bold,
                        )
                    )
                // Back and the header's back button both finish the hosting activity instead of
                // popping the navigation stack.
                UpsellViewModel.UpsellAction.Back -> requireActivity().finish()
            }
        }

        binding?.header?.setOnBackClickListener {
            requireActivity().finish()
        }
    }
}
