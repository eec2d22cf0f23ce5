/*
 * Hosts the ask-parent prompt in a bottom sheet whose view is a ComposeView themed with the
 * current setting, and dismisses the sheet when the view model emits Dismissed.
 */
package recurring.topup.askparent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.di2.observeEvents
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.theme2.AppTheme
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.get

class AskParentFragment : BaseBottomSheetFragment() {
    /**
     * Resolved from Koin on first access and then kept for the fragment's lifetime.
     */
    val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<AskParentViewModel>() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppTheme(settings.getCurrentTheme(), false) {
                    RecurringTopupStateContent(this@AskParentFragment)()
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyOnShowListener()

        // Tied to the view lifecycle, so an event that arrives after the view is destroyed does
        // not call dismiss.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            when (it) {
                AskParentViewModel.AskParentEvent.Dismissed -> dismiss()
            }
        }
    }
}
