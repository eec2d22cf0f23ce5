/*
 * Holds the offboarding data handed to callers: offered perk, closability, closing times and
 * balances.
 */
package offboarding

data class OffboardingInfosEntity(
    val perkEntity: OffboardingPerk?,
    val familyAccountsClosable: Boolean,
    val selfAccountClosable: Boolean,
    val familyAccountsClosedAt: Long?,
    val selfAccountsClosedAt: Long?,
    val familyGlobalBalance: Double,
    val selfGlobalBalance: Double,
)
