/*
 * One background a card customization can be shared on, with its image.
 */
package eu.ralnovik.android.data.models

data class CardCustomizationBackgrounds(
    val id: String? = null,
    val image: Image? = null
)
