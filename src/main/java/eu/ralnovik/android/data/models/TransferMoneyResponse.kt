package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass as l_2

/**
 * A response without the key yields a null transferMoney.
 */
@l_2(generateAdapter = true)
data class TransferMoneyResponse(
    val transferMoney: VaultResponse? = null,
)
