package app.listeners3

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import eu.ralnovik.android.home.HomeFragment
import parentselection.SyneTorParentFragment

/**
 * The teen home's "open parent selector" result (the action role R8 merged here is
 * ScreenStateAction).
 */
class AskParentSelectionListener(
    private val target: Any
) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only valid when target is a HomeFragment; the result bundle is ignored and the dialog is
        // always shown.
        val fragment = target as HomeFragment
        SyneTorParentFragment().show(fragment.childFragmentManager, "AskParentSelectionFragment")
    }
}
