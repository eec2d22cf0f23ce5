package eu.ralnovik.android.data.models

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

/**
 * Family with its memberships and global balance
 *
 * @property memberships memberships of the family
 */
@Parcelize
@JsonClass(generateAdapter = true)
data class Family(
    val memberships: List<Memberships> = listOf(),
    val accountsClosedAt: String? = null,
    val globalBalance: Money? = null,
    val isTopupDone: Boolean = false
) : Parcelable
