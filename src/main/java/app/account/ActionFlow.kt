/*
 * Names a flow type that emits RetryOtpResponseEntity values.
 */
package app.account

import app.passcode.data.RetryOtpResponseEntity
import kotlinx.coroutines.flow.Flow

interface ActionFlow : Flow<RetryOtpResponseEntity>
