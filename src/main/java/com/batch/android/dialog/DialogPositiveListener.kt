/*
 * For kind 0, forwards the positive button to AnalyticsEvent; otherwise runs the stored lambda and
 * then dismisses the dialog.
 */
package com.batch.android.dialog

import android.content.DialogInterface

class DialogPositiveListener(
    val value: Any,
    val kind: Int,
) : DialogInterface.OnClickListener {

override fun onClick(dialog: DialogInterface, which: Int ) {
        when (kind) {
            0 -> AnalyticsEvent.onPositive(value as AnalyticsEvent, dialog, which)
            else -> {
                (value as () -> Unit).invoke()
                dialog.dismiss()
            }
        }
    }
}
