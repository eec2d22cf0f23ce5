/*
 * Hosts the card reason picker in Compose and turns the view model's reason events into
 * navigation. The view model is built from the child and card id extras. Its state LiveData drives
 * the rendered screen, and its one-off events pick which reason detail destination to open. Back
 * navigation pops the nav stack and falls back to finishing the activity.
 */
package eu.ralnovik.android.card.reorder.physical

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.di2.observeEvents
import app.dialogs.BaseCoroutineFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.reason.CardReasonScreen
import app.theme2.AppTheme
import eu.ralnovik.android.R
import eu.ralnovik.android.card.reorder.physical.VelleVanPhysicalViewModel.ReasonDetail
import timber.log.Timber

class VelleVanPhysicalReasonPickerFragment : BaseCoroutineFragment() {

    /**
     * Koin receives the ids in this order, child first and card second, and missing extras are
     * passed as empty strings rather than null.
     */
    private val viewModel: VelleVanPhysicalViewModel by viewModel { parametersOf(arguments?.getString("EXTRA_CHILD_ID").orEmpty(), arguments?.getString("EXTRA_CARD_ID").orEmpty()) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme(theme = settings.getCurrentTheme()) {
                    // observeAsState yields null until the LiveData has emitted, and nothing is
                    // drawn in that case.
                    val state = viewModel.stateLiveData.observeAsState().value
                    state?.render()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties delivery to the view's lifecycle, so events are
        // not handled after the view is destroyed.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { event ->
            // Kind 0 of app.vellevan.VelleVanEventObserver (R8 merged three screens' observers):
            // each reason opens its own detail destination with the child and card ids as extras.
            val (destination, ids) = when (event) {
                is ReasonDetail.ReasonDetailBroken -> R.id.velleVanPhysicalReasonBrokenFragment to (event.childId to event.cardId)
                is ReasonDetail.ReasonDetailDesign -> R.id.velleVanPhysicalReasonDesignFragment to (event.childId to event.cardId)
                is ReasonDetail.ReasonDetailLost -> R.id.velleVanPhysicalReasonLostFragment to (event.childId to event.cardId)
                is ReasonDetail.ReasonDetailStolen -> R.id.velleVanPhysicalReasonStolenFragment to (event.childId to event.cardId)
                else -> return@observeEvents
            }
            // Both ids go under the same extra keys this fragment reads, and the stolen detail
            // fragment, for example, reads EXTRA_CHILD_ID back.
            findNavController().navigate(destination, bundleOf("EXTRA_CHILD_ID" to ids.first, "EXTRA_CARD_ID" to ids.second))
        }
    }

    @Composable
    private fun VelleVanPhysicalViewModel.State.render() {
        when (val step = step) {
            is VelleVanPhysicalViewModel.Step.Screen -> {
                CardReasonScreen(
                    model = step.model,
                    onBack = {
                        try {
                            // popBackStack returns false when nothing was popped, for example when
                            // the picker is the first entry, so the activity is finished instead.
                            if (!findNavController().popBackStack()) {
                                requireActivity().finish()
                            }
                        } catch (e: Exception) {
                            Timber.e(e)
                        }
                    }
                )
            }
        }
    }
}
