/*
 * Shows a welcome screen for invited users, driven by state from an injected view model, with a
 * continue button and a terms-and-policy line holding two tappable links. The flow comes from the
 * fragment arguments or falls back to a parent-invited intro flow. It is both formatted into the
 * content text and handed to the activity-scoped view model when the user continues. The state
 * observer sets the image, texts and optional themed background, while the one-time setup after it
 * wires the header, the button and the links. The nested binder collects the layout's views and
 * names the first missing one if any lookup fails.
 */
package sollabex

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.address.OnboardingFlowViewModel
import app.binding.HeaderFormBinding
import app.di2.Flow
import app.di2.FlowType
import app.dialogs.BaseCoroutineFragment
import app.extensions.openPdf
import app.extensions.setSafeOnClickListener
import app.ui.text3.LinkSpec
import app.ui.text3.resolveAttrResourceId
import app.ui.text3.setClickableLinks
import app.ui2.viewBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.common.ui.view.showIconAction
import eu.ralnovik.android.designsystem.KButton
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class SollaBexFragment: BaseCoroutineFragment(R.layout.fragment_invited_welcome) {

    companion object {
        private const val ARGS_FLOW = "ARGS_FLOW"
    }

    private val viewModel by activityViewModel<OnboardingFlowViewModel>()
    private val koinViewModel by inject<InvitedViewModel>()

    private val binding by viewBinding(SollaBexBinder.instance)

    /**
     * Read once on first use; without a Flow under ARGS_FLOW, the default intro flow feeds both
     * the content text and validateFlow.
     */
    private val flowArgs by lazy { arguments?.getParcelable<Flow>(ARGS_FLOW) ?: Flow(FlowType.PARENT_INVITED_INTRO) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // LiveData observed with viewLifecycleOwner stops delivering when the view is destroyed,
        // so each update touches the binding of the current view.
        koinViewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            binding?.let {
                val title = it.hintText
                when (val step = state.step) {
                    is InvitedViewModel.Step.Screen -> {
                        it.iconImage.setImageResource(step.imageRes)
                        it.hintText.setText(step.titleRes)
                        // The content string is formatted with the flow's value, or with an empty
                        // string when that value is null.
                        it.labelText.text = getString(step.contentRes, flowArgs.value.orEmpty())
                        it.submitButton.text = getString(step.ctaRes)
                        // Only a Screen step with a background switches to the light palette;
                        // nothing here restores the previous colours if a later step has no
                        // background.
                        step.backgroundRes?.let { bgRes ->
                            val bgResAttr = bgRes.resolveAttrResourceId(requireContext())
                            it.root.setBackgroundResource(bgResAttr)
                            // The colour attributes are resolved through the theme first, because
                            // ContextCompat.getColor needs an actual colour resource ID rather
                            // than an attribute.
                            val textLight = ContextCompat.getColor(
                                requireContext(),
                                R.attr.kColor_textPrimaryOnColor_1.resolveAttrResourceId(requireContext())
                            )
                            val linkLight = ContextCompat.getColor(
                                requireContext(),
                                R.attr.kColor_textPurpleLighter_1.resolveAttrResourceId(requireContext())
                            )
                            title.setTextColor(textLight)
                            it.labelText.setTextColor(textLight)
                            it.valueText.setTextColor(textLight)
                            it.valueText.setLinkTextColor(linkLight)
                            // Unlike the text colours above, the header receives the attribute
                            // itself, unresolved.
                            it.header.setLogoutColor(R.attr.kColor_iconPrimaryOnColor)
                        }
                    }
                    is InvitedViewModel.Step.ParentStep -> {
                        // A ParentStep only replaces the subtitle with the child's name; the
                        // image, title and button keep whatever the last Screen step set.
                        it.labelText.text = getString(R.string.onboarding_invited_parent_welcome_subtitle, step.childName)
                    }
                }
            }
        }

        binding?.let {
            it.header.showIconAction()

            it.submitButton.setSafeOnClickListener {
                // Continues with the same flow whose value was formatted into the content text.
                viewModel.validateFlow(flowArgs, false)
            }

            val termsAndConditionsStr = getString(R.string.sign_in_terms_and_conditions_cgu)
            val policyStr = getString(R.string.sign_in_terms_and_conditions_policy)
            // Both link labels are format arguments of the full sentence, so each one appears
            // verbatim in the text that the two LinkSpecs below refer to.
            val termsAndConditions = getString(R.string.sign_in_terms_and_conditions, termsAndConditionsStr, policyStr)

            val tvTerms = it.valueText

            tvTerms.text = termsAndConditions
            // The first link opens the terms URL as a PDF, and the second hands this fragment to
            // OpenPrivacyPolicyAction; both links use the same accent colour attribute.
            tvTerms.setClickableLinks(
                LinkSpec(termsAndConditionsStr, {
                    requireContext().openPdf(getString(R.string.settings_termsUrl))
                }, R.attr.kColor_accentPurple_1),
                LinkSpec(policyStr,
                    OpenPrivacyPolicyAction(this),
                    R.attr.kColor_accentPurple_1
                ))
        }
    }

    class SollaBexBinder : (View) -> HeaderFormBinding {

        override fun invoke(view: View): HeaderFormBinding {
            // Returns only when all six views exist; the root is cast to ConstraintLayout, so a
            // root of another type throws ClassCastException instead of the message below.
            view.findViewById<HeaderView?>(R.id.header)?.let { header ->
                view.findViewById<ImageView?>(R.id.iv_kardy)?.let { iconImage ->
                    view.findViewById<KButton?>(R.id.kbutton_continue)?.let { continueButton ->
                        view.findViewById<AppCompatTextView?>(R.id.tv_subtitle)?.let { labelText ->
                            view.findViewById<AppCompatTextView?>(R.id.tv_terms_and_policy)?.let { valueText ->
                                view.findViewById<AppCompatTextView?>(R.id.tv_title)?.let { title ->
                                    return HeaderFormBinding(
                                        view as ConstraintLayout,
                                        header,
                                        iconImage,
                                        continueButton,
                                        labelText,
                                        valueText,
                                        title
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Report the first required view that could not be found
            val target = when {
                // Checks again in lookup order so the first missing ID is reported; if the first
                // five are present, tv_title is named by default.
                view.findViewById<HeaderView?>(R.id.header) == null -> R.id.header
                view.findViewById<ImageView?>(R.id.iv_kardy) == null -> R.id.iv_kardy
                view.findViewById<KButton?>(R.id.kbutton_continue) == null -> R.id.kbutton_continue
                view.findViewById<AppCompatTextView?>(R.id.tv_subtitle) == null -> R.id.tv_subtitle
                view.findViewById<AppCompatTextView?>(R.id.tv_terms_and_policy) == null -> R.id.tv_terms_and_policy
                else -> R.id.tv_title
            }

            // The readable resource name, not the raw integer ID, goes into the exception message.
            val missing = view.resources.getResourceName(target)
            throw NullPointerException("Missing required view with ID: $missing")
        }

        companion object {
            val instance = SollaBexBinder()
        }
    }
}
