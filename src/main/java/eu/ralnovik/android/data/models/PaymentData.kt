/*
 * Holds a merchant name, amount and currency, all kept as strings.
 */
package eu.ralnovik.android.data.models

data class PaymentData(val merchantName: String, val amount: String, val currency: String)
