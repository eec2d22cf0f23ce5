/*
 * Builds the sorted list of home-screen banners for the current user from the profile, KYC state,
 * subscription, cards, rewards, a stored modal key and remote flags. getBanners first gathers
 * every value into one default BannerEntity. It then appends copies of that entity with a
 * different type each time a rule matches, and finally sorts them by viewOrder. A preference that
 * forces all banners skips the rules and returns one banner of every type. A non-empty stored
 * "BANNER" key is cleared after it is read, so it produces a banner at most once.
 */
package banner

import app.config.RemoteConfig
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.data.models.BannerViewType
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.KycGlobalStatus
import eu.ralnovik.android.data.models.KycItemStatus
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.Subscription
import eu.ralnovik.android.data.repositories.TransactionRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import pr.UpsellCheckUseCase
import pr.FeatureType
import pr.UpsellCheckStreamUseCase
import googlepay.GooglePayManager
import app.preferences.PreferencesStore
import app.preferences.BannerModalType.BannerModalKey
import app.preferences.DataStore
import app.rewards.RewardInfoMapper
import app.rewards.RewardInfo
import usecase.CoroutineUseCase
import app.util.DateCalculator

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GetBannersUseCase (
    private val meRepository: MeRepository2,
    private val bannerModalDataStore: DataStore,
    private val getRewardInfosUseCase: RewardInfoMapper,
    private val applicationStorage: PreferencesStore,
    private val remoteConfig: RemoteConfig,
    private val transactionsRepository: TransactionRepository,
    private val isFeatureAvailableUseCase: UpsellCheckStreamUseCase,
    private val featureNeedsUpsellUseCase: UpsellCheckUseCase,
    private val googlePayManager: GooglePayManager,
    private val dateUtils: DateCalculator,
    private val constantsRepository: ConstantsRepository2,
): CoroutineUseCase() {

    override suspend fun getBanners(): List<BannerEntity> {
        // Without a profile there are no banners at all.
        val me = this.meRepository.getMe() ?: return listOf()

        // The cached KYC is used first, and refreshKyc is only called when it is null. If that
        // call also has no data, the result is empty.
        val kyc = me.kyc ?: meRepository.refreshKyc().data ?: return listOf()
        val needsBankAccount = me.bankAccount == null
        val currentBannerKey = bannerModalDataStore.getString("BANNER")

        val hasNoTransactions = transactionsRepository.transactions.nodes.isEmpty()
        val daysToDeadline = dateUtils.getDaysFromToday(meRepository.getMe()?.kyc?.deadline, true)

        val hasTopupCard = meRepository.getPrimaryMembership()?.member?.hasTopupCard ?: false

        // Membership of the member addressed by the first top-up request to a parent
        val requesteeMembership = meRepository.getMemberships().firstOrNull {
            // Only the requestee of the first top-up request is matched. getMe is read again for
            // each membership checked.
            it.member?.id == meRepository.getMe()?.topupRequestsToParent?.firstOrNull()?.requestee?.id
        }
        // A membership nickname wins over the member's profile first name.
        val requesteeName = requesteeMembership?.let { it.nickname ?: it.member?.profile?.firstName }

        // Design of the most recently ordered physical card
        val physicalCardDesign = meRepository.getMe()?.cards?.nodes
            ?.sortedByDescending { it.orderedAt }
            ?.firstOrNull { it.typename == Card.Typename.PhysicalCard }
            ?.design

        val rewardInfo = getRewardInfosUseCase.getRewardInfo()
        val invalidRewardsCount = rewardInfo.requirements.count { it.status == RewardInfo.RequirementStatus.INVALID }
        val subscription = meRepository.getMe()?.subscription

        constantsRepository.fetchConstants(false)

        val isAdult = meRepository.getMe()?.type == Me.UserCategory.ADULT
        val daysToLegacyPlanClosing = dateUtils.getDaysFromToday(me.legacyPlanClosingAt, true)
        val hasNoBankAccount = meRepository.getMe()?.bankAccount == null

        // Every banner is a copy of this entity, so all banners share these computed fields. The
        // BLOCKED type here is always replaced by the copy's type.
        val defaultBannerEntity = BannerEntity(
            BannerViewType.BLOCKED,
            subscription,
            kycDeadline = daysToDeadline,
            legacyDeadline = daysToLegacyPlanClosing,
            isAdult = isAdult,
            isHighlighted = false,
            chosenParent = requesteeName,
            value = physicalCardDesign,
            hasNoBankAccount = hasNoBankAccount,
            rewardAmount = rewardInfo.formattedReward,
            rewardRequirementCount = invalidRewardsCount,
        )

        val banners = mutableListOf<BannerEntity>()

        // Forced mode ignores every rule below and returns one entry per BannerViewType, already
        // in display order.
        if (applicationStorage.isAllBannersForced()) {
            BannerViewType.entries.forEach {
                banners += defaultBannerEntity.copy(type = it)
            }
            banners.sortBy { it.type.viewOrder }
            return banners
        }

        val evneTo = me.bankAccount?.lockedTransactions ?: false

        // At most one of LOCKED_TRANSACTION and BLOCKED is added, and locked transactions take
        // priority. BLOCKED applies when KYC is required but not approved, or when there is no
        // bank account.
        if (evneTo) {
            banners += defaultBannerEntity.copy(type = BannerViewType.LOCKED_TRANSACTION)
        } else if ((kyc.required == true && kyc.globalStatus != KycGlobalStatus.APPROVED) || me.bankAccount == null) {
            banners += defaultBannerEntity.copy(type = BannerViewType.BLOCKED)
        }

        // The reward must be activated. Either an available reward or a missing bank account then
        // qualifies.
        if ((getRewardInfosUseCase.getRewardInfo().isRewardAvailable || needsBankAccount) && getRewardInfosUseCase.getRewardInfo().isRewardActivated) {
            banners += defaultBannerEntity.copy(type = BannerViewType.CHILD_REWARD)
        }

        if (!currentBannerKey.isNullOrEmpty()) {
            // Round-up savings counts only when the feature is available and no upsell is needed.
            val canShowRoundUpSavings = isFeatureAvailableUseCase.isFeatureAvailable(FeatureType.ROUND_UP_SAVINGS) &&
                !featureNeedsUpsellUseCase.needsUpsell(FeatureType.ROUND_UP_SAVINGS)
            // The LORVINIA name is checked first. A key containing both LORVINIA and SAVING
            // therefore gives KARD_LINK, and a key matching neither adds nothing but is still
            // cleared.
            val modalBannerType = when {
                currentBannerKey.contains(BannerModalKey.LORVINIA.name) -> BannerViewType.KARD_LINK
                currentBannerKey.contains(BannerModalKey.SAVING.name) && canShowRoundUpSavings -> BannerViewType.ROUND_UP_SAVING
                else -> null
            }
            if (modalBannerType != null) {
                // The stored key string replaces the card design as the value, and only these
                // modal banners are closable.
                banners += defaultBannerEntity.copy(type = modalBannerType, value = currentBannerKey, canClose = true)
            }
            // Clear the stored key once it has been read
            bannerModalDataStore.putString("BANNER", "")
        }

        val userSubscription = me.subscription
        if (userSubscription != null) {
            // Subscription statuses other than NON_RENEWING, or ACTIVE with a cancellation date,
            // add no banner.
            if (userSubscription.status == Subscription.SubscriptionStatus.NON_RENEWING) {
                banners += defaultBannerEntity.copy(type = BannerViewType.CHURNING)
            } else if (userSubscription.status == Subscription.SubscriptionStatus.ACTIVE && userSubscription.cancelledAt != null) {
                banners += defaultBannerEntity.copy(type = BannerViewType.NOT_PAYING)
            }
        }

        val physicalCards = me.cards?.nodes?.filter { it.typename == Card.Typename.PhysicalCard } ?: listOf()
        // For example, a user with no physical card who has a top-up card and can still order one
        // gets false here.
        val hasCardToOrder = (hasTopupCard && !me.canOrderCard) || physicalCards.isNotEmpty()
        // Only the first virtual card is checked, and a null or empty activatedAt counts as not
        // activated.
        val virtualCardActivatedAt = me.cards?.nodes?.firstOrNull { it.typename == Card.Typename.VirtualCard }?.activatedAt?.isNotEmpty() ?: false
        val freeCouponCardDeliveryDate = meRepository.getMe()?.subscription?.cardShortageCouponEndAt
        // The coupon blocks ORDER_CARD only while its end date is still more than zero days ahead.
        val freeCouponNeedsToBeEnabled = freeCouponCardDeliveryDate != null && dateUtils.getDaysFromToday(freeCouponCardDeliveryDate, true) > 0

        // These branches are tried in order and at most one is taken, so an inactive virtual card
        // hides the ORDER_CARD, Google Pay and KYC banners.
        if (!needsBankAccount && !virtualCardActivatedAt) {
            banners += defaultBannerEntity.copy(type = BannerViewType.ACTIVATE_VIRTUAL_KARD)
        } else if (!hasCardToOrder && !needsBankAccount && !hasNoTransactions && !freeCouponNeedsToBeEnabled) {
            banners += defaultBannerEntity.copy(type = BannerViewType.ORDER_CARD)
        } else if (applicationStorage.flagRemovedGooglePayCardBanner != true && remoteConfig.isGooglePayBannerEnabled() && !needsBankAccount && hasCardToOrder) {
            val virtualCard = me.cards?.nodes?.firstOrNull { it.typename == Card.Typename.VirtualCard }
            // The token lookup's callbacks are turned into a single Boolean. With no virtual card
            // the result is true, so the Google Pay banner is shown without any lookup.
            val tokens = suspendCoroutine { cont ->
                if (virtualCard == null) {
                    cont.resume(true)
                } else {
                    // A missing visible number is looked up as an empty string. Only the second
                    // callback yields true; the first and third yield false.
                    googlePayManager.findTokensForNumber(
                        virtualCard.visibleNumber ?: "",
                        {
                            cont.resume(false)
                        },
                        {
                            cont.resume(true)
                        },
                        {
                            cont.resume(false)
                        }
                    )
                }
            }

            if (tokens) {
                banners += defaultBannerEntity.copy(type = BannerViewType.ENABLE_GOOGLE_PAY)
            }
        } else if (kyc.globalStatus != KycGlobalStatus.APPROVED && !needsBankAccount && me.type == Me.UserCategory.ADULT && hasCardToOrder) {
            // Missing KYC parts give null entries here.
            val kycStatuses = listOf(
                kyc.identityVerification?.status,
                kyc.fundsOrigin?.status,
                kyc.proofOfAddress?.status
            )

            // Any unstarted or rejected part asks the user to perform KYC. Otherwise all parts
            // must be pending or approved for KYC_ONGOING. A null entry fails both checks, so, for
            // example, PENDING, null, APPROVED adds nothing.
            if (kycStatuses.any { it == KycItemStatus.UNSTARTED || it == KycItemStatus.REJECTED }) {
                banners += defaultBannerEntity.copy(type = BannerViewType.KYC_PERFORM)
            } else if (kycStatuses.all { it == KycItemStatus.PENDING || it == KycItemStatus.APPROVED }) {
                banners += defaultBannerEntity.copy(type = BannerViewType.KYC_ONGOING)
            }
        }

        // GARTATIX is added whenever a legacy plan closing date exists, regardless of the other
        // banners.
        if (me.legacyPlanClosingAt != null) {
            banners += defaultBannerEntity.copy(type = BannerViewType.GARTATIX)
        }

        // The final sort decides display order, so the order in which banners were appended above
        // does not affect what the user sees.
        banners.sortBy { it.type.viewOrder }
        return banners
    }
}
