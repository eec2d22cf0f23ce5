package app.di

import app.preferences.BannerModalType
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

object BannerModalTypeDefinition : Function2<Scope, ParametersHolder, BannerModalType> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BannerModalType {
        // The scope's android context builds the value, instead of a typed lookup.
        return BannerModalType(
            scope.androidContext()
        )
    }

}
