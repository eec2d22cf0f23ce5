/*
 * Builds a reward summary from the user data in MeRepository2. Each requirement is marked VALID or
 * INVALID from one membership field. getRewardInfo combines these with the formatted reward amount
 * and the activation flag. Users who can manage the family get card-order and KYC requirements.
 * Other users also get a parent-invited requirement, which comes first.
 */
package app.rewards

import app.rewards.RewardInfo.RequirementStatus
import app.util.PriceFormatter
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.repositories.me.MeRepository2

class RewardInfoMapper(private val meRepository: MeRepository2) {

    /**
     * VALID only when the first sorted membership's member has canOrderCard set to true. A missing
     * membership or a null flag gives INVALID.
     */
    fun getCardOrderRequirement(): RewardInfo.FirstTopUpRequirement {
        val requirementStatus =
            if (meRepository.getFirstSortedMembership()?.member?.canOrderCard == true) {
                RequirementStatus.VALID
            } else {
                RequirementStatus.INVALID
            }
        return RewardInfo.FirstTopUpRequirement(requirementStatus)
    }

    /**
     * VALID only when the primary membership's KYC global status is APPROVED. Any other status or
     * missing data gives INVALID.
     */
    fun getKycRequirement(): RewardInfo.KycParentRequirement {
        val requirementStatus =
            if (meRepository.getPrimaryMembership()?.member?.kyc?.globalStatus == KycGlobalStatus.APPROVED) {
                RequirementStatus.VALID
            } else {
                RequirementStatus.INVALID
            }
        return RewardInfo.KycParentRequirement(requirementStatus)
    }

    fun getRewardInfo(): RewardInfo2 {
        val me = meRepository.getMe()
        val rewardAmount = me?.familyRewardAmount
            ?.value
        // Null unless both the amount and its currency ISO code are present.
        val formattedAmount = me?.familyRewardAmount?.value?.let {
            me?.familyRewardAmount?.currency?.isoCode?.let { isoCode ->
                PriceFormatter.formatAmount(
                    it, isoCode, true
                )
            }
        }
        val isRewardActivated: Boolean = me?.familyRewardActivated ?: false
        val requirements = if (meRepository.canManageFamily()) {
            listOf(
                getCardOrderRequirement(),
                getKycRequirement())
        } else {
            // A missing membership or a null onboardingDone counts as INVALID.
            val requirementStatus = if (meRepository.getPrimaryMembership()?.member?.onboardingDone == true) {
                RequirementStatus.VALID
            } else {
                RequirementStatus.INVALID
            }
            listOf(
                RewardInfo.ParentInvitedRequirement(requirementStatus),
                getCardOrderRequirement(),
                getKycRequirement(),
                )
        }

        // The reward is available only for a positive amount, so an amount of 0 or a missing one
        // gives false.
        return RewardInfo2(
            isRewardAvailable = rewardAmount?.let { it > 0 } ?: false,
            formattedReward = formattedAmount,
            requirements = requirements,
            isRewardActivated = isRewardActivated
        )
    }
}
