/*
 * Runs the onNo callback and then dismisses the dialog, whatever button index i reports.
 */
package app.onboarding2

import android.content.DialogInterface

internal class NoButtonClickListener(private val onNo: Function0<Unit>) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        onNo()
        di.dismiss()
    }
}
