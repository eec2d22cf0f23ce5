package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A family member's notification preference.
 */
@Parcelize
data class FamilyPreferences(
    val member: User? = null,
    val notifyWhenMoneySpent: Boolean? = null
) : Parcelable
