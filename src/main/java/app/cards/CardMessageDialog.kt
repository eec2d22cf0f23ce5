package app.cards

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import eu.ralnovik.android.R

/**
 * A card page dialog with a title, a message and a confirm button (plus a cancel button when
 * [cancelLabel] is set); [onConfirm] runs when the confirm button is tapped.
 */
open class CardMessageDialog(
    @StringRes private val title: Int,
    @StringRes private val message: Int,
    @StringRes private val confirmLabel: Int = R.string.common_ok,
    @StringRes private val cancelLabel: Int = 0,
) : DialogFragment() {

    open fun onConfirm() {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(confirmLabel) { _, _ -> onConfirm() }
            .apply { if (cancelLabel != 0) setNegativeButton(cancelLabel, null) }
            .create()
}
