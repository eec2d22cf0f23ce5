/*
 * Maps a possibly null recurring top-up response to a TopupAccount holding its id and secure form
 * URL; both are null when the response is null.
 */
package topup2

import eu.ralnovik.android.data.models.RecurringPaymentTopupResponse
import eu.ralnovik.android.data.models.TopupAccount

object TopupAccountMapper : (RecurringPaymentTopupResponse?) -> TopupAccount {
    override operator fun invoke(source: RecurringPaymentTopupResponse?): TopupAccount {
        return TopupAccount(source?.recurringPaymentTopupId, source?.secureFormUrl)
    }
}
