/*
 * Shows a timer screen inside a non-cancelable bottom sheet and mirrors a TimerViewModel's state
 * onto it. createDialog puts the top-up type into the fragment's arguments, and the view model is
 * created from that argument. On view creation the fragment observes state to switch between the
 * waiting, success and timeout layouts. It also observes dismiss events and starts the
 * fetch-and-poll job once per view model instance. The success step plays an animation whose
 * listener closes the sheet after it ends.
 */
package app.timer

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import app.dialogs.BaseCoroutineFragment
import app.dialogs.LegacyBottomSheetFragment
import app.dialogs.inflateView
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentTimerBinding
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui2.viewBinding
import java.util.Collections
import java.util.WeakHashMap

class TimerFragment : BaseCoroutineFragment() {

    val viewModel by viewModel<TimerViewModel> {
        // This throws if ARGS_TYPE is absent, so the fragment must get that argument, as
        // createDialog sets it.
        parametersOf(arguments?.getParcelable<Parcelable>(ARGS_TYPE) ?: throw Exception("Timer type is missing"))
    }

    private val binding by viewBinding(FragmentTimerBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflateView(R.layout.fragment_timer, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The refresh button and the close icon both just close the sheet. No new poll starts from
        // here.
        binding?.buttonTimerTopupRefresh?.setOnClickListener { closeSelf() }
        binding?.imageviewTimerTopupClose?.setOnClickListener { closeSelf() }

        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            val step = state.step

            binding?.run {
                textviewTimerTopupTitle.text = resources.getString(step.titleResId)

                val subtitleResId = step.subtitleResId
                // With no subtitle resource, the subtitle keeps whatever text it had before.
                if (subtitleResId != null) {
                    textviewTimerTopupSubtitle
                        .apply {
                            val teenName = step.teenName
                            text = if (teenName != null) {
                                // teenName fills the resource's format argument when present.
                                resources.getString(subtitleResId, teenName)
                            } else {
                                resources.getString(subtitleResId)
                            }
                        }
                }

                val showAnimation = step is TimerState.Step.Success
                animviewTimerTopupSuccess
                    .apply {
                        if (showAnimation) {
                            // A repeat count of 0 plays the animation once, so onAnimationEnd
                            // fires and the sheet closes a second later.
                            repeatCount = 0
                            addAnimatorListener(TimerAnimationListener(this@TimerFragment))
                            playAnimation()
                        }
                    }
                    .isVisible = showAnimation

                animviewTimerTopupWaiting.isVisible = step is TimerState.Step.Waiting

                val isTimeout = step is TimerState.Step.Timeout
                imageviewTimerTopupTimeout.isVisible = isTimeout

                // Waiting and Success show the subtitle and hide both controls, while Timeout does
                // the reverse. Any other step leaves these views as they were.
                val showOnlyText = step is TimerState.Step.Waiting || step is TimerState.Step.Success
                val progressPercent = step.progress
                if (showOnlyText) {
                    textviewTimerTopupSubtitle.isVisible = true
                    buttonTimerTopupRefresh.isGone = true
                    imageviewTimerTopupClose.isGone = true
                    // The animated setProgress overload exists only from API 24. Older devices
                    // jump straight to the value.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        progressbarTimerTopup.setProgress(progressPercent, true)
                    } else {
                        progressbarTimerTopup.progress = progressPercent
                    }
                } else if (isTimeout) {
                    textviewTimerTopupSubtitle.isGone = true
                    buttonTimerTopupRefresh.isVisible = true
                    imageviewTimerTopupClose.isVisible = true
                    progressbarTimerTopup.progress = progressPercent
                }
            }
        }

        // Only the Dismiss event is acted on, and any other event is ignored.
        viewModel.timerEvents.observe(viewLifecycleOwner) { event ->
            if (event == TimerViewModel.TimerEvent.Dismiss) {
                closeSelf()
            }
        }

        // The poll window is measured from the first view creation for this view model, so a
        // recreated view keeps the running timer.
        if (startedViewModels.add(viewModel)) {
            // startTime is set before the job launches, so the poll window starts now.
            viewModel.startTime = System.currentTimeMillis()
            // The job runs in viewModelScope, so it survives view recreation and stops when the
            // view model is cleared.
            viewModel.viewModelScope.launch(block = FetchAndPollLambda(viewModel))
        }
    }

    companion object {
        const val ARGS_TYPE = "ARGS_TYPE"

        /**
         * Weak keys let a cleared view model drop out of the set without explicit removal. add
         * returns false for an instance already started.
         */
        private val startedViewModels: MutableSet<TimerViewModel> =
            Collections.newSetFromMap(WeakHashMap<TimerViewModel, Boolean>())

        fun createDialog(type: TopupType, onDismissCallback: () -> Unit): LegacyBottomSheetFragment {
            val fragment = TimerFragment().also {
                it.arguments = bundleOf(
                    TimerFragment.ARGS_TYPE to type,
                )
            }
            return LegacyBottomSheetFragment(
                contentFragment = fragment,
                fullHeight = false,
                allowBack = false,
                onDismissCallback = onDismissCallback
            ).apply {
                // Not cancelable, so outside touches and back presses do not dismiss the sheet.
                // Only closeSelf paths end it.
                isCancelable = false
                dismissInvoked = false
            }
        }
    }
}
