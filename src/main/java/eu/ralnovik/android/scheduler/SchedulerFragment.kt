/*
 * Bottom sheet for picking a recurrence type and day. Its arguments seed a Koin-injected
 * SchedulerViewModel, whose state LiveData drives a Compose ScheduleTypeContent. The day, type and
 * validate callbacks are lambda objects given this fragment. Create it through Factory.newInstance
 * so both arguments are set before the view model is first read.
 */
package eu.ralnovik.android.scheduler

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.applyOnShowListener
import app.scheduler.ScheduleTypeContent
import app.scheduler.SchedulerDayChangeLambda
import app.scheduler.SchedulerDayTypeLambda
import app.scheduler.SchedulerResultLambda
import app.theme2.AppTheme
import solravik.ui.RecurrenceFrequency
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class SchedulerFragment : BaseBottomSheetFragment() {

    /**
     * Lazily injected on first access; a missing argument bundle falls back to type index 0 and
     * day 0.
     */
    val viewModel by inject<SchedulerViewModel> {
        parametersOf(
            arguments?.getInt("EXTRA_TYPE") ?: 0,
            arguments?.getInt("EXTRA_DAY") ?: 0
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            AppTheme(settings.getCurrentTheme()) {
                // Null until the LiveData first emits, and nothing is drawn while it is null.
                val state = viewModel.stateLiveData.observeAsState().value
                state?.let {
                    renderContent(type = it.type, day = it.day)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyOnShowListener()
    }

    @Composable
    private fun renderContent(type: RecurrenceFrequency, day: Int) {
        // The day arrives already shifted down by one for MONTH by the view model and is used as
        // the initial index.
        ScheduleTypeContent(
            type = type,
            initialIndex = day,
            onDayClicked = SchedulerDayChangeLambda(this),
            onTypeClicked = SchedulerDayTypeLambda(this),
            onValidateClicked = SchedulerResultLambda(this)
        )
    }

    object Factory {

        fun newInstance(
            type: Int,
            day: Int
        ): SchedulerFragment {
            return SchedulerFragment().apply {
                // Keeps any existing arguments and adds the two keys that viewModel reads as
                // parameters.
                val extras = arguments ?: Bundle()
                extras.putInt("EXTRA_TYPE", type)
                extras.putInt("EXTRA_DAY", day)
                arguments = extras
            }
        }
    }
}
