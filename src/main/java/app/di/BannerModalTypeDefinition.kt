package app.di

import app.preferences.BannerModalType
import hz.e_2
import vz.a_2
import yz.d_2

object BannerModalTypeDefinition : Function2<d_2, a_2, BannerModalType> {
    override fun invoke(scope: d_2, parameters: a_2): BannerModalType {
        // The scope is handed to e_2.a to build the value, instead of a typed lookup.
        return BannerModalType(
            e_2.a(scope)
        )
    }

}
