/*
 * Shows the last screen of the invitation flow, where the header's back arrow and the button both
 * finish the hosting activity; the button first starts the rating screen.
 */
package eu.ralnovik.android.obratro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import app.ui2.viewBinding
import databinding.FragmentParenthoodIntroBinding
import eu.ralnovik.android.R
import eu.ralnovik.android.rating.RatingActivity

/**
 * The invitation is sent: the header closes the flow; the button asks for a rating of the app,
 * then closes the flow.
 */
class ObratroInvitationConfirmationFragment : BaseCoroutineFragment() {

    private val binding by viewBinding(FragmentParenthoodIntroBinding::bind)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflateView(R.layout.fragment_obratro_confirmation, container)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is wired when binding is null, because every listener is set through ?.apply.
        binding?.apply {
            header.setOnBackClickListener { requireActivity().finish() }
            btnValidate.setOnClickListener {
                startActivity(RatingActivity.RatingIntentFactory.createIntent(requireContext(), false))
                // Finishing right after starting the rating screen means that leaving the rating
                // screen does not return to this confirmation.
                requireActivity().finish()
            }
        }
    }
}
