/*
 * Creates a BankStatementViewModel for Koin, taking the child id from the first passed parameter
 * and both repositories from the scope.
 */
package app.di2

import org.koin.core.scope.Scope
import eu.ralnovik.android.bankstatement.BankStatementViewModel
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder

object BankStatementViewModelDefinition : Function2<Scope, ParametersHolder, BankStatementViewModel> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): BankStatementViewModel {
        // Destructuring reads parameter index 0 as a String, so the caller must pass the child id
        // first; it becomes childId.
        val (uuid: String) = parameters
        return BankStatementViewModel(
            childId = uuid,
            meRepository = scope.get<MeRepository2>(),
            bankStatementRepository = scope.get<BankStatementRepository>(),

            )
    }
}
