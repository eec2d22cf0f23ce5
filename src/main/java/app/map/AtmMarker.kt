/*
 * A map pin with coordinates and a drawable icon that can be swapped.
 */
package app.map

import androidx.annotation.DrawableRes

data class AtmMarker(
    val id: String,
    val lat: Double,
    val long: Double,
    @DrawableRes var icon: Int,
)
