/*
 * RecyclerView holder for a container view; its binding is assigned after construction and may be
 * null.
 */
package app.transactions3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.DualTextBinding

class ContainerViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {
    var binding: DualTextBinding? = null
}
