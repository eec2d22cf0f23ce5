/*
 * Builds a PaymentSetupViewModel from four scope dependencies passed by name, each typed by its
 * constructor parameter. The injection parameters are ignored, so callers pass none.
 */
package app.di2

import app.payment.PaymentSetupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [PaymentSetupViewModel].
 */
internal object TopLevelViewModelFactory : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return PaymentSetupViewModel(
            contactsController = scope.get(),
            constantsRepository = scope.get(),
            paymentRepository = scope.get(),
            feedbackManager = scope.get(),
        )
    }
}
