/*
 * Describes a list row that starts selected, uses the TEEN_PAYS_FOR_KARD view type, has no error
 * and has an empty id.
 */
package eu.ralnovik.android.topup.cards

import eu.ralnovik.android.topup.cards.CardListAdapter.ItemViewType
import eu.ralnovik.android.topup.cards.CardListAdapter.SubscriptionItem

data class PayForSubscriptionWithKardEntity(
  override val id: String = "",
  override val viewType: ItemViewType = ItemViewType.TEEN_PAYS_FOR_KARD,
  override val onError: Boolean = false,
  override val isSelected: Boolean = true
) : SubscriptionItem
