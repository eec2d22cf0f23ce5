/*
 * A merchant category with its images and per-theme colours for background and progress; missing
 * id and name default to empty strings.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import eu.ralnovik.android.data.models.shared.ColorJson
import kotlinx.parcelize.Parcelize

@Parcelize
data class TransactionCategory(
    val id: String = "",
    val name: String = "",
    val image: Image? = null,
    val transparentBackgroundImage: Image? = null,
    val backgroundColor: ColorJson? = null,
    val progressColor: ColorJson? = null
) : Parcelable
