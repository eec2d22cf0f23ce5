/*
 * Common base for recap list holders; each subclass draws one RecapItem in bind5.
 */
package app.ui4

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class BaseInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind5(item: RecapAdapter.RecapItem)
}
