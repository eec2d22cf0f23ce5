package app.di2

import eu.ralnovik.android.data.repositories.vaults.VaultRepository2
import eu.ralnovik.android.vault.recurringsavings.flow.RecurringSavingsFlowViewModel
import vz.a_2
import yz.d_2

/**
 * Builds a RecurringSavingsFlowViewModel. The amount is read at index 0 and must be a Double.
 */
object RecurringSavingsFlowViewModelDefinition :
    Function2<d_2, a_2, RecurringSavingsFlowViewModel> {
    override fun invoke(
        scope: d_2,
        params: a_2,
    ): RecurringSavingsFlowViewModel {
        return RecurringSavingsFlowViewModel(
            amount = params.a(0, Double::class) as Double,
            vaultRepository = scope.a(null, VaultRepository2::class, null) as VaultRepository2
        )
    }
}
