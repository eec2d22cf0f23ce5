package app.di

import eu.ralnovik.android.data.repositories.topup.TopUpLocalDataSource
import vz.a_2
import yz.d_2

/**
 * Builds a new instance with no dependencies each time the definition runs.
 */
val TopupDefinition: d_2.(a_2) -> TopUpLocalDataSource = {
    TopUpLocalDataSource()
}
