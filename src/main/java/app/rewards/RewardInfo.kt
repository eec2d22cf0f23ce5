package app.rewards

/**
 * One requirement of the family reward, as RewardInfoMapper lists them: inviting the other
 * parent, ordering the card (first top-up) and the parent's KYC, each met (VALID) or not.
 */
sealed class RewardInfo(open val status: RequirementStatus) {

    enum class RequirementStatus { VALID, INVALID }

    data class ParentInvitedRequirement(override val status: RequirementStatus) : RewardInfo(status)

    data class FirstTopUpRequirement(override val status: RequirementStatus) : RewardInfo(status)

    data class KycParentRequirement(override val status: RequirementStatus) : RewardInfo(status)
}
