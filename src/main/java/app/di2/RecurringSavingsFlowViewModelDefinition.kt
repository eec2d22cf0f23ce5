package app.di2

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.vault.recurringsavings.flow.RecurringSavingsFlowViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a RecurringSavingsFlowViewModel. The target amount is read at index 0 and must be a Double.
 */
object RecurringSavingsFlowViewModelDefinition :
    Function2<Scope, ParametersHolder, RecurringSavingsFlowViewModel> {
    override fun invoke(
        scope: Scope,
        params: ParametersHolder,
    ): RecurringSavingsFlowViewModel {
        return RecurringSavingsFlowViewModel(
            targetAmount = params.elementAt<Double>(0, Double::class),
            vaultsRepository = scope.get<VaultRepository2>()
        )
    }
}
