/*
 * Four fixed choices of reason for replacing a virtual card.
 */
package eu.ralnovik.android.data.models

enum class ReplaceVirtualCardReason {
    HACKED,
    CANCEL_SUBSCRIPTION,
    BLOCK_MERCHANT,
    OTHER
}
