/*
 * Bundles a nullable status, value and rejection reason into a Parcelable; every field defaults to
 * null.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FundsOrigin(
    val status: KycItemStatus? = null,
    val value: String? = null,
    val rejectionReason: String? = null,
) : Parcelable
