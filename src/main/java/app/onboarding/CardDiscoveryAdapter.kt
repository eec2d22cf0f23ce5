/*
 * Shows the onboarding slides in a RecyclerView. Callers assign items, each row inflates one card
 * layout, and binding fills its image, title and content from the entity at that position.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import databinding.ItemCardDiscoveryBinding
import app.onboarding.OnboardingViewModel.EmptyStateEntity
import eu.ralnovik.android.R

class CardDiscoveryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list does not notify the adapter, so the caller must trigger a notify call
     * for the RecyclerView to redraw.
     */
    var items: List<EmptyStateEntity> = ArrayList()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns CardDiscoveryViewHolder.
        val itemView = (holder as CardDiscoveryViewHolder).itemView
        val item = items[position]
        val binding = ItemCardDiscoveryBinding.bind(itemView)
        binding.content.setText(item.content)
        binding.img.setImageResource(item.img)
        binding.tvTitle.setText(item.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_card_discovery, parent, false)
        return CardDiscoveryViewHolder(view)
    }

    inner class CardDiscoveryViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
