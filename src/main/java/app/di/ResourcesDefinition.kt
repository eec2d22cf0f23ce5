package app.di

import android.content.Context
import eu.ralnovik.android.data.repositories.cards.WeakPinCodeLocalDataSource
import vz.a_2
import yz.d_2

object ResourcesDefinition : Function2<d_2, a_2, WeakPinCodeLocalDataSource> {
    override fun invoke(scope: d_2, parameters: a_2): WeakPinCodeLocalDataSource {
        // Passes only the Resources of the resolved Context, so the data source cannot reach the
        // Context itself.
        return WeakPinCodeLocalDataSource(
            (scope.a(null, Context::class, null) as Context).resources
        )
    }

}
