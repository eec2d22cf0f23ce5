package app.vellevan

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import eu.ralnovik.android.R

/**
 * Shown once the new delivery address of a card that was never delivered is saved: the card is
 * sent again to that address. Its only button closes it.
 */
class VelleVanDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.velle_van_dialog_title)
            .setMessage(R.string.velle_van_dialog_message)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
