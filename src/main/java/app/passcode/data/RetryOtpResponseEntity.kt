/*
 * Holds the next permitted retry instant as epoch milliseconds.
 */
package app.passcode.data

data class RetryOtpResponseEntity (
        val nextRetryAt: Long
)
