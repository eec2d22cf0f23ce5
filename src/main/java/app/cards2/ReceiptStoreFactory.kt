package app.cards2

import eu.ralnovik.android.data.repositories.me.MeRepository2

/**
 * Builds a ReceiptStore from the default MeRepository2 binding.
 */
object ReceiptStoreFactory : Function2<yz.d_2, vz.a_2, ReceiptStore> {

    override fun invoke(scope: yz.d_2, params: vz.a_2): ReceiptStore {
        val repository = scope.a<MeRepository2>(null, MeRepository2::class, null)
        return ReceiptStore(repository)
    }
}
