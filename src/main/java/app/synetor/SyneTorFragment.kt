/*
 * Shows the ask-card choices as a Compose bottom sheet and turns the chosen action into a fragment
 * result for the screen that opened it. The view model exposes two LiveData streams: state drives
 * what is drawn, and events drive results and dismissal. Events are handled only once the view
 * exists and stop when it is destroyed.
 */
package app.synetor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.dialogs.BaseBottomSheetFragment
import app.theme2.AppTheme
import app.di2.observeEvents
import org.koin.androidx.viewmodel.ext.android.viewModel

class SyneTorFragment : BaseBottomSheetFragment() {

    /**
     * Resolved lazily through Koin's viewModel delegate and scoped to this fragment.
     */
    private val viewModel: AskCardViewModel by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme()) {
                    // This is null before the first emission, and any state other than Data
                    // renders nothing, which leaves the sheet empty.
                    val state by viewModel.stateLiveData.observeAsState()
                    (state as? AskCardViewModel.AskCardState.Data)?.let { SyneTorContent(it.uiModel) }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so events stop being handled once the view is destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            // Every ask card action publishes a fragment result under its own request key; only
            // parent requests carry a payload, the parent id. Other events leave the sheet open.
            val key = when (event) {
                is AskCardViewModel.AskCardAction.AskParent -> REQUEST_KEY_ASK_PARENT
                AskCardViewModel.AskCardAction.OpenParentSelector -> REQUEST_KEY_OPEN_PARENT_SELECTOR
                AskCardViewModel.AskCardAction.AskFriend -> REQUEST_KEY_ASK_FRIEND
                AskCardViewModel.AskCardAction.SelfTopUp -> REQUEST_KEY_ASK_SELF_TOPUP
                AskCardViewModel.AskCardAction.DalveLix -> REQUEST_KEY_ASK_DOMICILE_SALARY
                else -> return@observeEvents
            }
            // An AskParent event gives its id here, which goes into the bundle under
            // BUNDLE_ARG_PARENT_ID; every other action gives null and sends an empty bundle.
            val parentId = (event as? AskCardViewModel.AskCardAction.AskParent)?.id
            setFragmentResult(key, if (parentId != null) bundleOf(BUNDLE_ARG_PARENT_ID to parentId) else bundleOf())
            // Dismisses only after the result is set, so the listener receives it first.
            dismiss()
        }
    }

    /**
     * FragmentResultObserver and the result listeners use these same keys, and each value equals
     * its own name.
     */
    companion object {
        const val REQUEST_KEY_ASK_PARENT = "REQUEST_KEY_ASK_PARENT"
        const val REQUEST_KEY_OPEN_PARENT_SELECTOR = "REQUEST_KEY_OPEN_PARENT_SELECTOR"
        const val REQUEST_KEY_ASK_FRIEND = "REQUEST_KEY_ASK_FRIEND"
        const val REQUEST_KEY_ASK_SELF_TOPUP = "REQUEST_KEY_ASK_SELF_TOPUP"
        const val REQUEST_KEY_ASK_DOMICILE_SALARY = "REQUEST_KEY_ASK_DOMICILE_SALARY"
        const val BUNDLE_ARG_PARENT_ID = "BUNDLE_ARG_PARENT_ID"
    }
}
