package app.cards

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.extensions2.extractErrorMessage
import eu.ralnovik.android.R
import eu.ralnovik.android.data.repositories.cards.CardRepository
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * Asks for the four-digit code sent with the card and activates the card with it (as
 * app.selmemex.ActivateCardFragment does); once the card is active, the card page is answered
 * under "ActivateCardResultKey", which reloads the card. A refused code keeps the dialog open with
 * the server's message.
 */
class ActivateCardDialog : DialogFragment() {

    private val cardsRepository by inject<CardRepository>()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val input = EditText(requireContext()).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            filters = arrayOf(InputFilter.LengthFilter(4))
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.activate_card_title)
            .setMessage(R.string.activate_card_message)
            .setView(input)
            .setPositiveButton(R.string.common_continue, null)
            .setNegativeButton(R.string.common_cancel, null)
            .create()
        // The confirm button is wired after show, so that a refused code does not close the dialog.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener { activate(input) }
        }
        return dialog
    }

    private fun activate(input: EditText) {
        val cardId = requireArguments().getString(ARGS_CARD_ID) ?: return
        val code = input.text.toString().trim()
        if (code.length != 4) return
        lifecycleScope.launch {
            val result = cardsRepository.activateCard(cardId, code)
            if (result.data != null) {
                setFragmentResult("ActivateCardResultKey", bundleOf("RESULT_BUNDLE_CARD_ID" to cardId))
                dismiss()
            } else {
                input.error = result.extractErrorMessage()
            }
        }
    }

    companion object {
        const val TAG = "ActivateCardDialog"
        private const val ARGS_CARD_ID = "ARGS_CARD_ID"

        fun newInstance(cardId: String) = ActivateCardDialog().apply { arguments = bundleOf(ARGS_CARD_ID to cardId) }
    }
}
