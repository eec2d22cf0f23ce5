/*
 * Bundles the reward state: availability, formatted amount, requirements, and activation.
 */
package app.rewards

data class RewardInfo2(
    val isRewardAvailable: Boolean,
    val formattedReward: String?,
    val requirements: List<RewardInfo>,
    val isRewardActivated: Boolean,
)
