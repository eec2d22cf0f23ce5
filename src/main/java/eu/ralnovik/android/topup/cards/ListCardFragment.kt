/*
 * Shows a list of top-up cards driven by ListCardViewModel. The fragment observes screen state and
 * one-shot events, draws the current step into the list, subtitle, loader and validate button, and
 * reacts to events by opening a bottom sheet or dialog, navigating, or finishing. The view model
 * is built from the fragment arguments. Cards load once the view is created and load again
 * whenever the add-card sheet or the card detail dialog is dismissed. When the screen is used to
 * pick a card, the chosen id goes back to the calling activity under EXTRA_SELECTED_CARD.
 */
package eu.ralnovik.android.topup.cards

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.dialogs.BaseCoroutineFragment
import app.dialogs.DrawableDividerDecoration
import app.dialogs.LegacyBottomSheetFragment
import app.ui2.viewBinding
import app.feedback.bindToFragment
import app.extensions.setSafeOnClickListener
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentListTopupCardsBinding
import eu.ralnovik.android.topup.AddTopupCardFragment
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardListType
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardsEvent
import eu.ralnovik.android.topup.cards.ListCardViewModel.CardListStep
import app.di2.observeEvents
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ListCardFragment : BaseCoroutineFragment(R.layout.fragment_list_topup_cards) {

    // *** VM ***
    private val viewModel: ListCardViewModel by viewModel {
        // Missing arguments fall back to the CARD_SUBSCRIPTION type and an empty child id. An
        // EXTRA_TYPE string that matches no CardListType makes valueOf throw when the view model
        // is first created.
        parametersOf(
            CardListType.valueOf(arguments?.getString(EXTRA_TYPE) ?: "CARD_SUBSCRIPTION"),
            arguments?.getString(EXTRA_CHILD_ID) ?: ""
        )
    }

    // *** VIEW ***
    private val binding: FragmentListTopupCardsBinding? by viewBinding(FragmentListTopupCardsBinding::bind)
    /**
     * One adapter instance lives as long as the fragment and is attached to rvCards again on each
     * onViewCreated.
     */
    private val adapter = CardListAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and bind again when it is recreated. Events that are not a CardsEvent are ignored.
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::bindState)
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) { if (it is CardsEvent) bindEvent(it) }

        binding?.let { bindToFragment(it.root) }
        binding?.apply {
            rvCards.adapter = adapter

            // The divider is added only when the drawable resolves, so a null result leaves the
            // list without separators.
            val divider = ContextCompat.getDrawable(requireContext(), R.drawable.item_decoration)
            divider?.let {
                rvCards.addItemDecoration(DrawableDividerDecoration(divider))
            }
            // Back in the header closes the whole hosting activity rather than popping a back
            // stack.
            header.setOnBackClickListener { requireActivity().finish() }
        }

        // Loading runs in the view model's scope rather than the fragment's, and its results
        // arrive through stateLiveData.
        viewModel.viewModelScope.launch { viewModel.loadCards() }
    }

    private fun bindState(screenState: ListCardViewModel.ScreenState) {
        binding?.apply {
            header.setText(screenState.title)
            screenState.subtitle?.let(tvSubtitle::setText)
            // Any loading spinner on the button is cleared on every state update, before the
            // step-specific setup.
            btnValidate.setLoading(false)
            loaderBackground.isVisible = screenState.step == CardListStep.Loading
            loader.isVisible = screenState.step == CardListStep.Loading
            // Each step decides the list contents and button visibility. Only Empty and Parent set
            // a click listener on the button, each to a different view model action, so other
            // steps leave whatever listener was set before.
            when (val childState: CardListStep = screenState.step) {
                is CardListStep.Subscription -> {
                    adapter.submitList(childState.items)
                    layoutEmpty.isVisible = false
                    btnValidate.isVisible = false
                }
                is CardListStep.Empty -> {
                    // This replaces the subtitle that screenState.subtitle set just above.
                    tvSubtitle.setText(childState.subtitleRes)
                    adapter.submitList(emptyList())
                    btnValidate.isVisible = true
                    layoutEmpty.isVisible = true
                    btnValidate.setSafeOnClickListener { viewModel.onAddCardClicked() }
                }
                is CardListStep.TopUp -> {
                    adapter.submitList(childState.items)
                    layoutEmpty.isVisible = false
                    btnValidate.isVisible = false
                }
                is CardListStep.Parent -> {
                    childState.profile?.let { header.setAvatar(it) }
                    adapter.submitList(childState.items)
                    layoutEmpty.isVisible = false
                    btnValidate.isVisible = true
                    // No other branch makes the subtitle visible again, so it stays hidden for
                    // later states.
                    tvSubtitle.isVisible = false
                    btnValidate.setText(getString(R.string.common_validate))
                    btnValidate.setSafeOnClickListener { viewModel.recurringCardAdded() }
                }
                else -> Unit
            }
        }
    }

    private fun bindEvent(event: CardsEvent) {
        when (event) {
            is CardsEvent.SubscriptionUpdated -> {
                val addCardFragment = AddTopupCardFragment.newInstance(isSubscription = event.subscription)
                // The user cannot cancel the sheet. Its dismissal reloads the cards so that a
                // newly added card appears in the list.
                val bottomSheet = LegacyBottomSheetFragment(
                    addCardFragment,
                    onDismissCallback = { viewModel.viewModelScope.launch { viewModel.loadCards() } }
                )
                bottomSheet.isCancelable = false
                bottomSheet.show(childFragmentManager, addCardFragment.fragmentTag)
            }
            is CardsEvent.CardPicked -> {
                // Dismissing the detail dialog reloads the list, so changes made there show up.
                // The dialog is shown with an empty tag.
                CardDetailFragment.newInstance(
                    carId = event.carId,
                    onDismiss = { viewModel.viewModelScope.launch { viewModel.loadCards() } }
                ).show(childFragmentManager, "")
            }
            is CardsEvent.CardUsedForSubscription -> {
                // The new card id goes back to the launching activity as an OK result before the
                // activity finishes.
                requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_SELECTED_CARD, event.newCardId))
                requireActivity().finish()
            }
            CardsEvent.Done -> {
                // This needs the current navigation graph to hold the recurringTopupRecapFragment
                // destination.
                findNavController().navigate(R.id.recurringTopupRecapFragment, null)
            }
            else -> Unit
        }
    }

    /**
     * Argument and result keys shared with callers that launch this screen or read its result.
     */
    companion object {
        const val EXTRA_CHILD_ID = "EXTRA_CHILD_ID"
        const val EXTRA_TYPE = "EXTRA_TYPE"
        const val EXTRA_SELECTED_CARD = "EXTRA_SELECTED_CARD"
    }
}
