/*
 * Shows the intro screen of the invitation flow. It inflates its layout, makes the header back
 * button close the whole hosting activity, and makes the validate button move forward to the entry
 * screen through the navigation graph.
 */
package eu.ralnovik.android.obratro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import databinding.FragmentParenthoodIntroBinding
import app.dialogs.BaseCoroutineFragment
import app.dialogs.inflateView
import eu.ralnovik.android.R
import app.ui2.viewBinding

class ObratroInvitationIntroFragment : BaseCoroutineFragment() {

    private val binding by viewBinding(FragmentParenthoodIntroBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflateView(R.layout.fragment_obratro_intro, container)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a null binding no listener is set, so both buttons do nothing.
        binding?.apply {
            header.setOnBackClickListener { requireActivity().finish() }
            btnValidate.setOnClickListener { findNavController().navigate(R.id.action_obratroInvitationIntroFragment_to_obraTroEntryFragment, null) }
        }

    }

}
