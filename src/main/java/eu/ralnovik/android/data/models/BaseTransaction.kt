/*
 * Shared shape for transactions: an optional Money amount and processedAt string.
 */
package eu.ralnovik.android.data.models

interface BaseTransaction {
  val amount: Money?
  val processedAt: String?
}
