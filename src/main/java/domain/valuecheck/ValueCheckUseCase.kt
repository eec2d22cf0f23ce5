/*
 * Checks whether a value entered by the user matches the last payment id from the remote data
 * source. It checks the child payment named by checkValueId, or the user's own payment when no id
 * is given.
 */
package domain.valuecheck

import eu.ralnovik.android.data.models.ResponseWrapper
import payment.CheckDataModel
import payment.PaymentRepository

class ValueCheckUseCase(val repository: PaymentRepository) {
   suspend fun checkValue(checkValueId: String?, userDefinedValue: String?): ResponseWrapper<Boolean> {
      val wrapper = if (checkValueId != null) {
         repository.remoteDataSource.getChildPaymentId(checkValueId)
      } else {
         repository.remoteDataSource.getMyPaymentId()
      }

      return if (wrapper.data != null) {
         val data = (wrapper.data as CheckDataModel?)
         // Plain string equality, so the strings must match exactly, and a null userDefinedValue
         // matches only a null lastPaymentId. When there is no data, the fetch's errors are passed
         // on unchanged.
         ResponseWrapper(data = data?.lastPaymentId == userDefinedValue)
      } else {
         ResponseWrapper(errors = wrapper.errors)
      }
   }
}
