/*
 * A bottom sheet that lists cards for picking. It builds a ListCardViewModel in card-picker mode,
 * seeded with the card id passed through newInstance. Once the view exists, it observes the
 * model's state and feeds the items of each TopUp step to a CardListAdapter attached to the
 * layout's list.
 */
package alvibex

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import databinding.FragmentCardPickerBinding
import app.ui2.viewBinding
import app.dialogs.BaseBottomSheetFragment
import app.dialogs.inflateView
import eu.ralnovik.android.R
import eu.ralnovik.android.topup.cards.CardListAdapter
import eu.ralnovik.android.topup.cards.ListCardViewModel
import app.di2.StateViewModel.UiEvent
import app.di2.observeEvents
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class AlviBexFragment : BaseBottomSheetFragment() {

  private val adapter = CardListAdapter()
  private val binding: FragmentCardPickerBinding? by viewBinding { FragmentCardPickerBinding.bind(it) }
  /**
   * Parameters are the list type, an empty string and the selected card id, which falls back to an
   * empty string when no argument was set.
   */
  private val viewModel: ListCardViewModel by viewModel {
    parametersOf(
      ListCardViewModel.CardListType.CARD_PICKER,
      "",
      arguments?.getString(EXTRA_SELECTED_CARD).orEmpty(),
    )
  }

  var listener: Listener? = null

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = inflateView(R.layout.fragment_card_picker, container)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Observing with viewLifecycleOwner stops updates once the view is destroyed, and binding?.let
    // skips any state that arrives while the binding is null.
    viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
      binding?.let {
        // Only a TopUp step changes the list, so Loading, Empty and any other step leave the last
        // submitted items on screen.
        when (val step = state.step) {
          is ListCardViewModel.CardListStep.Loading -> {
          }

          is ListCardViewModel.CardListStep.Empty -> {
          }

          is ListCardViewModel.CardListStep.TopUp -> adapter.submitList(step.items)
          else -> {
          }
        }
      }
    }

    viewModel.eventLiveData.observeEvents(viewLifecycleOwner, ::onEvent)
    binding?.list?.adapter = adapter
  }

  private fun onEvent(event: UiEvent) {
  }

  interface Listener {
    fun onCardSelected(cardId: String?)
  }

  companion object {

    private const val EXTRA_SELECTED_CARD = "EXTRA_SELECTED_CARD"

    /** No card selected yet. */
    const val DEFAULT_CONFIG = ""

    fun newInstance(selectedCard: String = ""): AlviBexFragment {
      return AlviBexFragment().apply {
        // Reuses an existing arguments bundle, so other extras survive. The default of an empty
        // string matches DEFAULT_CONFIG.
        arguments = (arguments ?: Bundle()).apply {
          putString(EXTRA_SELECTED_CARD, selectedCard)
        }
      }
    }
  }
}
