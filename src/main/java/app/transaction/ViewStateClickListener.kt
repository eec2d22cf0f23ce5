/*
 * Forwards any click on the load-more row to the holder's listener so that it loads more.
 */
package app.transaction

import android.view.View

internal class ViewStateClickListener(private val owner: Chat.LoadMore.ViewHolder) :
    View.OnClickListener {

    override fun onClick(view: View) {
        owner.listener.loadMore()
    }
}
