package app.di2

import eu.ralnovik.android.data.repositories.ModirumRepository
import vz.a_2
import yz.d_2

/**
 * Definition of ModirumManager, built from the resolved ModirumRepository alone.
 */
internal val DeepLinkHolderSingleDefinition: d_2.(a_2) -> ModirumManager = {
    ModirumManager(
        a(null, ModirumRepository::class, null) as ModirumRepository,
    )
}
