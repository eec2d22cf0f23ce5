/*
 * Builds the offboarding entity off the main thread. loadInfos fetches raw offboarding infos from
 * offboardingRepository and stops on any reported errors. Otherwise it hands the payload to
 * mapToEntity, which converts closing timestamps to epoch milliseconds and picks at most one perk.
 */
package offboarding

import eu.ralnovik.android.data.models.OffboardingPayload
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlinx.coroutines.withContext
import app.subscription.DowngradePlanUseCase
import app.rib.OffboardingInfo
import app.rib.RibViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers

class OffboardingInfosUseCase(
    private val meRepository: MeRepository2,
    private val getDowngradePlanUseCase: DowngradePlanUseCase,
    private val offboardingRepository: RibViewModel
) {

    suspend fun loadInfos(offboardingInfo: OffboardingInfo?): ResponseWrapper<OffboardingInfosEntity> =
        withContext(Dispatchers.IO) {
            val responseWrapper = offboardingRepository.init()

            // A non-empty error list wins over any data; a null or empty list falls through to
            // mapping.
            responseWrapper.errors?.let {
                if (it.isNotEmpty())
                    return@withContext ResponseWrapper<OffboardingInfosEntity>(errors = responseWrapper.errors)
            }

            // Null payload data yields a wrapper with null data rather than an error.
            ResponseWrapper(data = responseWrapper.data?.let {
                mapToEntity(it, offboardingInfo)
            })
        }

    private suspend fun mapToEntity(
        infos: OffboardingPayload.OffboardingInfos,
        offboardingInfo: OffboardingInfo?
    ): OffboardingInfosEntity {
        val plan = getDowngradePlanUseCase()
        // Timestamps are read as UTC with a literal Z, e.g. 2020-01-31T10:00:00Z; text that does
        // not match makes parse throw.
        val venturedFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.FRANCE)
        venturedFormat.timeZone = TimeZone.getTimeZone("UTC")
        // A missing closing time becomes 0, so callers get 0 rather than null for both fields.
        val familyAccountsClosedAt: Long = if (infos.me.family.accountsClosedAt != null) venturedFormat.parse(infos.me.family.accountsClosedAt)?.time ?: 0 else 0
        val selfAccountsClosedAt: Long = infos.me.accountClosedAt?.let { venturedFormat.parse(it) }?.time ?: 0

        // The first matching branch wins. An already accepted perk suppresses all offers. A price
        // complaint from a family manager with an available downgrade plan gets the downgrade.
        // Otherwise a positive stored perk count becomes free months, e.g. 3 gives FreeMonth(3)
        // and 0 gives no perk.
        val computePerk = when {
            infos.me.offboardingPerkAccepted -> null
            offboardingInfo == OffboardingInfo.PRICE_TOO_HIGH
                && plan != null
                && meRepository.canManageFamily() -> {
                OffboardingPerk.DowngradePlan(plan)
            }
            infos.me.offboardingPerk != null -> {
                // Only a positive perk count is offered as free months.
                infos.me.offboardingPerk
                    ?.takeIf { it > 0 }
                    ?.let { OffboardingPerk.FreeMonth(it) }
            }
            else -> null
        }

        return OffboardingInfosEntity(
            perkEntity = computePerk,
            familyAccountsClosable = infos.me.family.accountsClosable,
            selfAccountClosable = infos.me.accountClosable,
            familyAccountsClosedAt = familyAccountsClosedAt,
            selfAccountsClosedAt = selfAccountsClosedAt,
            familyGlobalBalance = infos.me.family.globalBalance.value,
            selfGlobalBalance = infos.me.globalBalance.value
        )
    }
}
