package app.developermode

import android.content.DialogInterface

/**
 * The rating settings' OK button: each value is saved as it is typed, so it only closes the dialog.
 */
class RatingSettingsOkListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
