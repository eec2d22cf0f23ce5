/*
 * Builds a TopupAccount from a recurring top-up response by copying its id and secure form URL; a
 * null response gives both fields null.
 */
package topup2

import eu.ralnovik.android.data.models.RecurringPaymentTopupResponse
import eu.ralnovik.android.data.models.TopupAccount

object RecurringTopupAccountMapper : (RecurringPaymentTopupResponse?) -> TopupAccount {
    override operator fun invoke(source: RecurringPaymentTopupResponse?): TopupAccount {
        return TopupAccount(source?.recurringPaymentTopupId, source?.secureFormUrl)
    }
}
