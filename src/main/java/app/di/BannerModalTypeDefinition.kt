package app.di

import app.preferences.BannerModalType
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2
import org.koin.android.ext.koin.androidContext

object BannerModalTypeDefinition : Function2<d_2, a_2, BannerModalType> {
    override fun invoke(scope: d_2, parameters: a_2): BannerModalType {
        // The scope's android context builds the value, instead of a typed lookup.
        return BannerModalType(
            scope.androidContext()
        )
    }

}
