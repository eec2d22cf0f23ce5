package app.di2

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.vault.recurringsavings.flow.RecurringSavingsFlowViewModel
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

/**
 * Builds a RecurringSavingsFlowViewModel. The target amount is read at index 0 and must be a Double.
 */
object RecurringSavingsFlowViewModelDefinition :
    Function2<d_2, a_2, RecurringSavingsFlowViewModel> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): RecurringSavingsFlowViewModel {
        return RecurringSavingsFlowViewModel(
            targetAmount = params.elementAt<Double>(0, Double::class) as Double,
            vaultsRepository = scope.get<VaultRepository2>() as VaultRepository2
        )
    }
}
