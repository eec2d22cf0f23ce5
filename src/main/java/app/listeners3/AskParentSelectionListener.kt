package app.listeners3

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import af.AsyncActions
import eu.ralnovik.android.home.HomeFragment
import parentselection.SyneTorParentFragment
import ze.ScreenState

/**
 * Shared callback object: [target] is a [ScreenState] when used as an action
 * and a [HomeFragment] when used as a fragment result listener.
 */
class AskParentSelectionListener(
    private val target: Any
) : AsyncActions.Action, FragmentResultListener {
    /**
     * Only valid when target is a ScreenState; any other target throws ClassCastException.
     */
    override fun execute(): Any? = (target as ScreenState).process()

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        // Only valid when target is a HomeFragment; the result bundle is ignored and the dialog is
        // always shown.
        val fragment = target as HomeFragment
        SyneTorParentFragment().show(fragment.childFragmentManager, "AskParentSelectionFragment")
    }
}
