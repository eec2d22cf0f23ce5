/*
 * Turns a nullable recurring top-up response into a TopupAccount with the response's id and secure
 * form URL, or with nulls when there is no response.
 */
package topup2

import eu.ralnovik.android.data.models.RecurringPaymentTopupResponse
import eu.ralnovik.android.data.models.TopupAccount

object TopupAccountResultMapper : (RecurringPaymentTopupResponse?) -> TopupAccount {
    override operator fun invoke(source: RecurringPaymentTopupResponse?): TopupAccount {
        return TopupAccount(source?.recurringPaymentTopupId, source?.secureFormUrl)
    }
}
