package eu.ralnovik.android.data.models

/**
 * Payload of the requestMoney, askParentForMoney and declineTopupRequest mutations.
 */
data class RequestMoneyData(
    val request: MoneyRequest? = null,
    val errors: List<NetworkError>? = null
)
