package app.di

import app.preferences.BannerModalType
import hz.e_2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object BannerModalTypeDefinition : Function2<d_2, a_2, BannerModalType> {
    override fun invoke(scope: d_2, parameters: a_2): BannerModalType {
        // The scope is handed to e_2.a to build the value, instead of a typed lookup.
        return BannerModalType(
            e_2.a(scope)
        )
    }

}
