package eu.ralnovik.android.data.models

/**
 * The orderCard payload: the ordered card, or the errors that refused the order.
 */
data class OrderCardResponse(
    val orderCard: ReorderCard? = null
)
