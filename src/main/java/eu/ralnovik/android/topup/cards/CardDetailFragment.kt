/*
 * Bottom sheet that shows one card's details and lets the user delete it. newInstance puts the
 * card id in the arguments, and the id is passed to DeleteCardViewModel. The fragment draws the
 * card only when the state reaches the detail step. Events from the view model either dismiss the
 * sheet or open a confirmation dialog whose delete button calls confirmDelete(true). Every
 * dismissal runs onDismissCallback after the base handling.
 */
package eu.ralnovik.android.topup.cards

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import cards.BottomSheetShowListener
import cards.DismissFragmentAction
import carddetail.DeleteCardAction
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.dialogs.BaseBottomSheetFragment
import eu.ralnovik.android.R
import eu.ralnovik.android.databinding.FragmentCardDetailBinding
import app.di2.observeEvents
import app.extensions.setSafeOnClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.feedback.FeedbackRenderer
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.ui2.viewBinding

class CardDetailFragment : BaseBottomSheetFragment() {

    /**
     * Defaults to a no-op so dismissal works without newInstance, which replaces it.
     */
    var onDismissCallback: () -> Unit = {}

    val viewModel: DeleteCardViewModel by viewModel {
        // The id is null when the fragment was created without the EXTRA_CARD_ID argument.
        parametersOf(arguments?.getString(EXTRA_CARD_ID))
    }

    private val feedbackRenderer: FeedbackRenderer by inject()

    /**
     * Nullable, and every access goes through ?.let, so nothing is drawn or wired while the
     * binding is absent.
     */
    private val binding: FragmentCardDetailBinding? by viewBinding(FragmentCardDetailBinding::bind)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            // The show listener receives the fragment itself, not the dialog.
            setOnShowListener(BottomSheetShowListener(this@CardDetailFragment))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container.
        return LayoutInflater.from(requireContext()).inflate(R.layout.fragment_card_detail, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The base dismissal runs before the callback, so the callback sees the sheet already
        // dismissed.
        super.onDismiss(dialog)
        onDismissCallback()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.stateLiveData.observe(viewLifecycleOwner) { value ->
            val state = value as DeleteCardViewModel.State
            // Only the detail step draws anything; any other step leaves the views as they were.
            if (state.step != DeleteCardViewModel.DeleteCardStep.IdleStep && state.step is DeleteCardViewModel.DeleteCardStep.DisplayDetailStep) {
                val step = state.step as DeleteCardViewModel.DeleteCardStep.DisplayDetailStep
                val card = step.card
                binding?.let {
                    val context = requireContext()
                    val subTitle = card.label.getSpanned(context)
                    it.tvCardLabel.text = subTitle

                    // Bank name
                    val title = card.bankName
                    with(it.tvBankName) {
                        // A null bank name hides the view and clears its text.
                        // LoadSelectedCardAction always passes non-null text for saved cards, even
                        // an empty name, so the view stays visible for them.
                        isVisible = (title != null)
                        val titleText = title?.getSpanned(context)
                        text = titleText
                    }

                    // Explanation icon
                    val image = card.explanationIcon
                    with(it.icExplanation) {
                        // The icon is hidden when null, and then the previous image is left in
                        // place.
                        isVisible = (image != null)
                        image?.let {
                            setImageResource(image)
                        }
                    }

                    // Explanation text
                    val detail = card.explanationText
                    with(it.tvExplanation) {
                        // For a saved card without an expiry date this is null, so the text is
                        // hidden while the calendar icon still shows.
                        isVisible = (detail != null)
                        val detailText = detail?.getSpanned(context)
                        text = detailText
                    }

                    with(it.ivCardScheme) {
                        setImageResource(card.icon)
                    }

                    // Delete button
                    it.btnDelete.isVisible = card.canDelete
                }
            }
        }

        // Each dialog precedes the deletion: confirming it deletes the card.
        viewModel.eventLiveData.observeEvents(viewLifecycleOwner) {
            // ShowTitle passes a title value, and ShowTitleAndSubtitle passes two resource ids.
            // Any other event is ignored.
            when (it) {
                is DeleteCardViewModel.DeleteCardEvent.Dismiss -> dismiss()
                is DeleteCardViewModel.DeleteCardEvent.ShowTitle -> confirmDialog().setTitle(it.title).show()
                is DeleteCardViewModel.DeleteCardEvent.ShowTitleAndSubtitle ->
                    confirmDialog().setTitle(it.titleRes).setMessage(it.subtitleRes).show()
                else -> Unit
            }
        }

        binding?.let {
            // Both actions receive the fragment, so they can reach its view model and dismiss it.
            it.btnDelete.setSafeOnClickListener(DeleteCardAction(this))
            it.header.setOnBackClickListener(DismissFragmentAction(this))
        }
    }

    /**
     * Each call builds a new dialog. Only the positive button triggers deletion, and cancel just
     * closes the dialog.
     */
    private fun confirmDialog() = MaterialAlertDialogBuilder(requireContext())
        .setPositiveButton(R.string.common_delete) { _, _ -> viewModel.confirmDelete(true) }
        .setNegativeButton(R.string.common_cancel, null)

    companion object {
        const val EXTRA_CARD_ID = "EXTRA_CARD_ID"

        // The callback is set on the instance, not in the arguments bundle, unlike the card id.
        fun newInstance(carId: String, onDismiss: () -> Unit) = CardDetailFragment().apply {
            arguments = Bundle().apply { putString(EXTRA_CARD_ID, carId) }
            onDismissCallback = onDismiss
        }
    }
}
