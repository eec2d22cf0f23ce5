package eu.ralnovik.android.data.models

import android.os.Parcelable

import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class Comment(
    val id: String? = null,
    val comment: String? = null,
    val createdAt: String? = null,
    val user: User? = null,
    var sent: Boolean = true,
    var error: Boolean = false
) : Parcelable {
    /**
     * Equality rests on id alone, so two comments with a null id are equal and differing text or
     * send state never makes them unequal; hashCode likewise rests on id alone.
     */
    override fun equals(other: Any?) = other is Comment && other.id == id

    override fun hashCode() = id?.hashCode() ?: 0
}
