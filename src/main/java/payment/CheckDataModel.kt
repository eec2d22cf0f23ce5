package payment

/**
 * lastPaymentId is null by default or when no transaction node is found.
 */
data class CheckDataModel(
    val lastPaymentId: String? = null,
) {
    // Displayed under the entity name rather than the class name.
    override fun toString(): String = "TimerTopUpEntity(lastPaymentId=$lastPaymentId)"
}
