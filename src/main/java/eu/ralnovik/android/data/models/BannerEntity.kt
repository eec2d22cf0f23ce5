/*
 * Holds one banner's data. Only type lacks a default; every other field defaults to null or false,
 * so an instance can be built from a BannerViewType alone.
 */
package eu.ralnovik.android.data.models

data class BannerEntity (
        val type: BannerViewType,
        val subscription: Subscription? = null,
        val childId: String? = null,
        val childName: String? = null,
        val kycDeadline: Long? = null,
        val legacyDeadline: Long? = null,
        val isAdult: Boolean? = null,
        val isParent: Boolean? = null,
        val chosenParent: String? = null,
        val value: String? = null,
        val isOpenApp: Boolean = false,
        val rewardAmount: String? = null,
        val rewardRequirementCount: Int? = null,
        val canClose: Boolean = false,
        val isHighlighted: Boolean = false,
        val hasNoBankAccount: Boolean = false
)
