/*
 * Contract for an account that exposes an optional id, an owner profile and a balance.
 */
package eu.ralnovik.android.data.models

interface MoneyAccount {
    val id: String?

    val user: Profile?

    val balance: Money?
}
