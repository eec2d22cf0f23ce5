/*
 * RecyclerView holder whose text-frame binding must be assigned before it is first read.
 */
package app.settings2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.FrameTextBinding

class ContainerViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    lateinit var binding: FrameTextBinding
}
