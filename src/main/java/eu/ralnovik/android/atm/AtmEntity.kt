/*
 * Holds one ATM's display data for the adapter, plus its map marker and a mutable selection flag;
 * clicks go to the supplied onItemClicked callback.
 */
package eu.ralnovik.android.atm

import eu.ralnovik.android.data.models.Money
import app.map.AtmMarker

data class AtmEntity(
        override val id: String,
        override val viewType: AtmAdapter.AtmViewType,
        override val value: Double?,
        override val name: String,
        override val address: String,
        override val distance: Long,
        override val fees: Money?,
        val marker: AtmMarker?,
        var isSelected: Boolean = false,
        override val onItemClicked: (AtmAdapter.AtmItem.AtmItemAction, AtmAdapter.AtmItem) -> Unit
) : AtmAdapter.AtmItem
