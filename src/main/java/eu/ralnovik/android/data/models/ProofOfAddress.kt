/*
 * Parcelable holder for a proof-of-address item's status, uploaded images and rejection reason.
 */
package eu.ralnovik.android.data.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ProofOfAddress(
    val status: KycItemStatus? = null,
    val files: List<Image>? = null,
    val rejectionReason: String? = null,
) : Parcelable
