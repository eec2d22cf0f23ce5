/*
 * Shows one onboarding information card whose icon, title, subtitle and button label come from the
 * fragment arguments that newInstance writes, and whose colours depend on whether the current user
 * is an adult. The fragment observes OnboardingViewModel's state and leaves the card unfilled
 * until the state reaches the Screen step. On that step it reads the arguments, themes and fills
 * the views, and attaches one of three click listeners to the button, chosen by the button label
 * and the invitation flag.
 */
package eu.ralnovik.android.homeParent

import actions.ParentClickListener
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentOnboardingSimpleInformationBinding
import app.dialogs.BaseCoroutineFragment
import app.childselect.CallbackClickListener
import app.childselect.HelpDialogClickListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.text3.resolveAttrResourceId
import app.ui2.viewBinding

class OnboardingSimpleInformationFragment : BaseCoroutineFragment() {
    /**
     * The binding is nullable, so the apply block below is skipped whenever it yields null.
     */
    private val binding by viewBinding { FragmentOnboardingSimpleInformationBinding.bind(it) }
    private val viewModel: OnboardingViewModel by viewModel()
    var onDismiss: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_simple_information, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observation is tied to viewLifecycleOwner, so updates stop when the view is destroyed,
        // and each Screen emission rebuilds the whole card from scratch.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            when (state.step) {
                is OnboardingViewModel.State.Step.StartStep -> {
                }
                is OnboardingViewModel.State.Step.Screen -> {
                    val firstName = arguments?.getString(EXTRA_FIRST_NAME_ID)
                    val isParentInvitation = arguments?.getBoolean(EXTRA_IS_PARENT_INVITATION) ?: false
                    // Bundle.getInt returns 0 for a missing key rather than null, so the elvis
                    // fallbacks in these lines take effect only when the arguments bundle itself
                    // is null.
                    val iconResId =
                        arguments?.getInt(EXTRA_ICON_RES_ID) ?: R.drawable.ic_parent_child_permission_gray_day_card
                    // The fallback here is the message string, while newInstance and StartBundle
                    // default the title to multiple_parent_invitation_kyc_title.
                    val titleResId =
                        arguments?.getInt(EXTRA_TITLE_RES_ID)
                            ?: R.string.multiple_parent_invitation_kyc_message
                    // A subtitle of 0 is the newInstance default and means none was given.
                    // Invitations then get the invitation message and all other cards get the
                    // add-child subtitle, so newInstance(isParentInvitation = true) shows
                    // multiple_parent_invitation_kyc_message.
                    val subtitleResId = if (arguments?.getInt(EXTRA_SUBTITLE_RES_ID) == 0) {
                        if (isParentInvitation) {
                            R.string.multiple_parent_invitation_kyc_message
                        } else {
                            R.string.kyc_add_child_subtitle
                        }
                    } else {
                        arguments?.getInt(EXTRA_SUBTITLE_RES_ID)
                            ?: R.string.multiple_parent_invitation_kyc_message
                    }
                    val ctaResId = arguments?.getInt(EXTRA_CTA_RES_ID) ?: R.string.common_continue

                    binding?.apply {
                        // Adults get on-colour text over the primary gradient, and others get
                        // primary text over the tertiary gradient. Both are theme attributes
                        // resolved to resource ids before use.
                        val isAdult = state.step.isAdult
                        val textColorOnCard =
                            (if (isAdult) R.attr.kColor_textPrimaryOnColor_1 else R.attr.kColor_textPrimary).resolveAttrResourceId(
                                requireContext()
                            )
                        val backgroundGradient = (if (isAdult) R.attr.kColor_backgroundGradientPrimary else R.attr.kColor_backgroundGradientTertiary).resolveAttrResourceId(
                            requireContext()
                        )
                        header.setBackButtonVisible(true)
                        header.setOnBackClickListener { closeSelf() }
                        buttonValidate.isVisible = true
                        titleText.isVisible = true
                        message1Text.isVisible = true
                        buttonValidate.text = getString(ctaResId)
                        leftImage.setImageResource(iconResId)
                        header.setLaterButtonVisible(true)
                        header.setTheme(textColorOnCard)
                        // Later closes the fragment exactly as back does.
                        header.setOnLaterClickListener { closeSelf() }
                        titleText.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                textColorOnCard
                            )
                        )
                        message1Text.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                textColorOnCard
                            )
                        )
                        titleText.setText(titleResId)
                        contentLayout.setBackgroundResource(backgroundGradient)
                        // These subtitles are shown as plain text, all others are parsed as HTML
                        when (subtitleResId) {
                            R.string.kyc_new_modal_parent_5_subtitle,
                            R.string.kyc_new_modal_parent_5_subtitle_child_adult,
                            -> {
                                message1Text.text = getString(subtitleResId)
                            }

                            else -> {
                                // The single-argument fromHtml overload turns tags in the string
                                // resource into styled spans.
                                val html = Html.fromHtml(getString(subtitleResId))
                                message1Text.text = html
                            }
                        }
                        // For a non-invitation card with a name, this replaces the text set above
                        // with plain formatted text, dropping any HTML styling. firstName is
                        // passed as the format argument, and a subtitle of 0 falls back to
                        // parent_childCard_kycRequired_subtitle. For example, firstName "Ana" with
                        // subtitle 0 shows the kycRequired subtitle formatted with "Ana".
                        if (!isParentInvitation && firstName != null) {
                            message1Text.text = getString(
                                arguments?.getInt(EXTRA_SUBTITLE_RES_ID)?.takeIf { it != 0 }
                                    ?: R.string.parent_childCard_kycRequired_subtitle,
                                firstName,
                            )
                        }
                        // The default continue label always gets HelpDialogClickListener, whatever
                        // the invitation flag. Any other label gets ParentClickListener with 1 for
                        // invitations, or CallbackClickListener otherwise.
                        when (ctaResId) {
                            R.string.common_continue -> {
                                buttonValidate.setOnClickListener(
                                    HelpDialogClickListener(
                                        this@OnboardingSimpleInformationFragment,
                                    ),
                                )
                            }
                            else -> {
                                if (isParentInvitation) {
                                    buttonValidate.setOnClickListener(
                                        ParentClickListener(
                                            this@OnboardingSimpleInformationFragment,
                                            1,
                                        ),
                                    )
                                } else {
                                    buttonValidate.setOnClickListener(
                                        CallbackClickListener(
                                            this@OnboardingSimpleInformationFragment,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mirrors the six newInstance parameters with the same defaults, but holds them as a value
     * rather than writing them to a Bundle.
     */
    data class StartBundle(
        val firstName: String? = null,
        val isParentInvitation: Boolean = false,
        @DrawableRes val iconResId: Int = R.drawable.ic_parent_child_permission_gray_day_card,
        @StringRes val titleResId: Int = R.string.multiple_parent_invitation_kyc_title,
        @StringRes val subtitleResId: Int = 0,
        @StringRes val ctaResId: Int = R.string.common_continue,
    )

    /**
     * The keys are shared by newInstance, which writes them, and onViewCreated, which reads them,
     * so renaming one side alone breaks the pairing.
     */
    companion object Factory {
        const val EXTRA_FIRST_NAME_ID: String = "firstName"
        const val EXTRA_IS_PARENT_INVITATION: String = "EXTRA_IS_PARENT_INVITATION"
        const val EXTRA_ICON_RES_ID: String = "EXTRA_ICON_RES_ID"
        const val EXTRA_TITLE_RES_ID: String = "EXTRA_TITLE_RES_ID"
        const val EXTRA_SUBTITLE_RES_ID: String = "EXTRA_SUBTITLE_RES_ID"
        const val EXTRA_CTA_RES_ID: String = "EXTRA_CTA_RES_ID"

        /**
         * All six arguments are always written, so fragments built here never reach the
         * null-bundle fallbacks in onViewCreated. A subtitle of 0 still selects a default subtitle
         * there. Arguments also survive fragment recreation by the framework.
         */
        fun newInstance(
            firstName: String? = null,
            isParentInvitation: Boolean = false,
            @DrawableRes iconResId: Int = R.drawable.ic_parent_child_permission_gray_day_card,
            @StringRes titleResId: Int = R.string.multiple_parent_invitation_kyc_title,
            @StringRes subtitleResId: Int = 0,
            @StringRes ctaResId: Int = R.string.common_continue,
        ): OnboardingSimpleInformationFragment {
            val fragment = OnboardingSimpleInformationFragment()
            val args = Bundle()
            args.putString(EXTRA_FIRST_NAME_ID, firstName)
            args.putBoolean(EXTRA_IS_PARENT_INVITATION, isParentInvitation)
            args.putInt(EXTRA_ICON_RES_ID, iconResId)
            args.putInt(EXTRA_TITLE_RES_ID, titleResId)
            args.putInt(EXTRA_SUBTITLE_RES_ID, subtitleResId)
            args.putInt(EXTRA_CTA_RES_ID, ctaResId)
            fragment.arguments = args
            return fragment
        }
    }
}
