/*
 * Answer of cancelTopupRequest, shaped as the money-request payload RequestMoneyData.
 */
package eu.ralnovik.android.data.models

data class CancelTopupRequestResponse(
    val cancelTopupRequest: RequestMoneyData? = null
)
