package app.vault.savings

import eu.ralnovik.android.data.models.Vault
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The cached vault whose id is the view model's label; null when there is none (the set-up flow,
 * before the vault exists).
 */
class VaultFlow(
    private val source: Flow<List<Vault>?>,
    private val viewModel: RecurringSavingsViewModel
) : Flow<Vault?> {
    override suspend fun collect(collector: FlowCollector<Vault?>) {
        source.collect { vaults ->
            collector.emit(vaults?.firstOrNull { it.id == viewModel.label })
        }
    }
}
