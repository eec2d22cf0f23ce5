package app.di2

import recurring.topup.askparent.AskParentViewModel
import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.data.repositories.topup.TopupRepository2

/**
 * Builds an AskParentViewModel; MeRepository2 first, TopupRepository2 second, with definition
 * parameters ignored.
 */
object CardsViewModelDefinition3 : Function2<yz.d_2, vz.a_2, Any> {
  override operator fun invoke(within: yz.d_2, params: vz.a_2): Any =
      AskParentViewModel(
          within.a(null, MeRepository2::class, null),
          within.a(null, TopupRepository2::class, null)
      )
}
