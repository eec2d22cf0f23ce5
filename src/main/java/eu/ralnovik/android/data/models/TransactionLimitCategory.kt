package eu.ralnovik.android.data.models

import com.squareup.moshi.JsonClass

/**
 * Represents a transaction limit category
 */
@JsonClass(generateAdapter = false)
enum class TransactionLimitCategory {
    /**
     * Moshi maps these by constant name, so renaming one changes the wire value.
     */
    ATM, POS
}
