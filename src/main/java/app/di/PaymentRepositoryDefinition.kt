package app.di

import app.payment.PaymentApi
import app.payment.PaymentRepository
import vz.a_2
import yz.d_2

/**
 * Wraps the PaymentApi resolved from the scope; parameters are ignored, so every call resolves the
 * same way.
 */
object PaymentRepositoryDefinition : Function2<d_2, a_2, PaymentRepository> {
    override fun invoke(scope: d_2, parameters: a_2): PaymentRepository {
        return PaymentRepository(
            scope.a(null, PaymentApi::class, null) as PaymentApi
        )
    }

}
