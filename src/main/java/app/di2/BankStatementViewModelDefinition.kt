package app.di2

import container.KoinScope
import eu.ralnovik.android.bankstatement.BankStatementViewModel
import eu.ralnovik.android.data.repositories.bankstatement.BankStatementRepository
import eu.ralnovik.android.data.repositories.me.MeRepository2
import kotlin.jvm.functions.Function2
import parameter.ParametersHolder

object BankStatementViewModelDefinition : Function2<KoinScope, ParametersHolder, BankStatementViewModel> {

    /**
     * Expects the statement uuid as the first String parameter; destructuring throws if no
     * parameter is passed or the first has another type.
     */
    override fun invoke(scope: KoinScope, parameters: ParametersHolder): BankStatementViewModel {
        val (uuid: String) = parameters
        return BankStatementViewModel(
            uuid = uuid,
            meRepository = scope.get(null, MeRepository2::class, null) as MeRepository2,
            bankStatementRepository = scope.get(null, BankStatementRepository::class, null) as BankStatementRepository,

            )
    }
}
