/*
 * Hosted inside a LegacyBottomSheetFragment. newInstance puts the card name in the arguments and
 * keeps the callback in a field. onViewCreated fills the shared simple-information layout with the
 * CVV tutorial texts and wires the continue button. That button dismisses the enclosing sheet and
 * shows a new sheet with TopupCvvFragment for the same card, handing on the same listener.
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

/**
 * Where to find the card's CVV, asked for by the notification centre before a top-up; the sheet
 * cannot be cancelled, so its button closes it and opens the CVV entry for the same card.
 */
class TopupCvvHelpFragment : BaseCoroutineFragment() {

    /**
     * The binding can be null, and in that case onViewCreated leaves the view unfilled.
     */
    private val binding by viewBinding(FragmentOnboardingSimpleInformationBinding::bind)

    private var listener: TopupCvvFragment.CvvCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The layout must be the one FragmentOnboardingSimpleInformationBinding binds to, or bind
        // fails.
        return inflateView(R.layout.fragment_onboarding_simple_information, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            // Html.fromHtml renders the markup inside the resource strings, so tags in them
            // display as styling.
            titleText.text = Html.fromHtml(getString(R.string.topup_cvv_tutorial_title_parent))
            titleText.isVisible = true
            message1Text.text = Html.fromHtml(getString(R.string.topup_cvv_tutorial_message_parent))
            message1Text.isVisible = true
            firstButton.text = getString(R.string.common_continue)
            // The safe cast means that outside a LegacyBottomSheetFragment nothing is dismissed,
            // but the CVV sheet still opens.
            firstButton.setSafeOnClickListener {
                (parentFragment as? LegacyBottomSheetFragment)?.dismiss()
                val cvvFragment = TopupCvvFragment.newInstance(arguments?.getString("cardName").orEmpty(), null, listener, true)
                // The sheet is shown on the activity's fragment manager, so dismissing this sheet
                // does not remove it.
                LegacyBottomSheetFragment(cvvFragment).show(requireActivity().supportFragmentManager, cvvFragment.fragmentTag)
            }
        }
    }

    companion object {

        fun newInstance(cardName: String, listener: TopupCvvFragment.CvvCallback?): TopupCvvHelpFragment {
            return TopupCvvHelpFragment().apply {
                // The "cardName" key must match the one read in the button handler; a missing
                // value becomes an empty string.
                arguments = Bundle().apply { putString("cardName", cardName) }
                // The listener lives only in this field and is not part of the arguments.
                this.listener = listener
            }
        }
    }
}
