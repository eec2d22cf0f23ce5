package app.di2

import eu.ralnovik.android.data.repositories.me.MeRepository2
import eu.ralnovik.android.lorvinia.root.LinkRootViewModel
import vz.a_2
import yz.d_2

/**
 * Builds LinkRootViewModel. The token is the String at index 0 of params. A missing value or a
 * non-String there fails at the cast or inside params.a.
 */
val LinkRootViewModelDefinition: Function2<d_2, a_2, LinkRootViewModel> = { viewModeldefinitionScope: d_2, params: a_2 ->
    LinkRootViewModel(
        meRepository = viewModeldefinitionScope.a(null, MeRepository2::class, null) as MeRepository2,
        token = params.a(0, String::class) as String
    )
}
