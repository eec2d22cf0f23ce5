/*
 * Shows a CVV tutorial page inside a bottom sheet, in one of two variants chosen by a boolean
 * argument. newInstance stores the flag in the arguments bundle, and onViewCreated reads it back
 * to pick the illustration, title and message. For the parent variant it also restyles the
 * background and text colours. The header back control and the continue button both dismiss the
 * enclosing sheet, but only when the parent fragment is a LegacyBottomSheetFragment.
 */
package topup2

import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import eu.ralnovik.android.databinding.FragmentOnboardingSimpleInformationBinding
import app.ui2.viewBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.extensions.setSafeOnClickListener
import app.dialogs.inflateView
import eu.ralnovik.android.R
import androidx.core.content.ContextCompat
import app.ui.text3.resolveAttrResourceId

class TopupCvvTutorialFragment : BaseCoroutineFragment() {

    private val binding by viewBinding(FragmentOnboardingSimpleInformationBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflateView(R.layout.fragment_onboarding_simple_information, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The binding is nullable, so all of this setup is skipped when it is null.
        binding?.run {
            firstButton.text = getString(R.string.common_continue)
            header.setBackButtonVisible(true)
            firstButton.setOnClickListener(DismissSheetClickListener(this@TopupCvvTutorialFragment))
            // Nothing happens if the fragment is not hosted inside a LegacyBottomSheetFragment.
            header.setOnBackClickListener {
                val parent = parentFragment
                if (parent is LegacyBottomSheetFragment) {
                    parent.dismiss()
                }
            }

            // A null arguments bundle gives null, which is not false, so the parent variant is
            // used. A bundle that lacks the key gives false, which selects the teen variant.
            val isParentTopup = arguments?.getBoolean("extra:parentTopup") != false
            val imageView = leftImage
            val messageTextView = message1Text
            val infoTextView = message2Text
            val titleTextView = titleText
            val titleRes: Int
            val messageRes: Int
            // Only the parent branch changes the background and text colours; the teen branch
            // keeps the layout defaults.
            when {
                !isParentTopup -> {
                    imageView.setImageResource(R.drawable.illustration_cvv_teen)
                    titleRes = R.string.topup_cvv_tutorial_title_teen
                    messageRes = R.string.topup_cvv_tutorial_message_teen
                }
                else -> {
                    contentLayout.setBackgroundResource(
                        resolveAttrResourceId(R.attr.kColor_backgroundGradientTertiary, requireContext())
                    )

                    // Each theme attribute is resolved to a resource id first, then to a colour
                    // value for the current context.
                    val purpleColor = ContextCompat.getColor(
                        requireContext(),
                        resolveAttrResourceId(R.attr.kColor_textPurple_2, requireContext())
                    )
                    val textPrimaryColor = ContextCompat.getColor(
                        requireContext(),
                        resolveAttrResourceId(R.attr.kColor_textPrimary, requireContext())
                    )

                    infoTextView.setTextColor(purpleColor)
                    titleTextView.setTextColor(textPrimaryColor)
                    messageTextView.setTextColor(textPrimaryColor)

                    imageView.setImageResource(R.drawable.illustration_cvv_parent)
                    titleRes = R.string.topup_cvv_tutorial_title_parent
                    messageRes = R.string.topup_cvv_tutorial_message_parent
                }
            }

            // The title and message strings are parsed as HTML, so any markup in them is rendered
            // as styled text.
            titleTextView.text = Html.fromHtml(getString(titleRes))
            titleTextView.isVisible = true

            messageTextView.text = Html.fromHtml(getString(messageRes))
            messageTextView.isVisible = true

            // The info text is set in both variants but shown only in the parent one.
            infoTextView.setText(R.string.topup_cvv_tutorial_info_parent)
            infoTextView.isVisible = isParentTopup

            firstButton.setSafeOnClickListener {
                val parent = parentFragment
                if (parent is LegacyBottomSheetFragment) {
                    parent.dismiss()
                }
            }
        }
    }

    companion object {

        /**
         * The flag is stored under the key that onViewCreated reads, so the two must stay the
         * same.
         */
        fun newInstance(isParentTopup: Boolean): TopupCvvTutorialFragment {
            return TopupCvvTutorialFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("extra:parentTopup", isParentTopup)
                }
            }
        }

    }

}
