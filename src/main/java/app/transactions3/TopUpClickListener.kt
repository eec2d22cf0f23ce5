/*
 * On click, passes the top-up's transaction id to the holder's listener, or does nothing without
 * one.
 */
package app.transactions3

import android.view.View
import eu.ralnovik.android.data.models.TopUp

class TopUpClickListener(
    private val owner: TopUpViewHolder,
    private val topUp: TopUp
) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.listener?.onAction(topUp.transaction.id)
    }
}
