package app.di2

import app.vellevan.DesignChangeVelleVan
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

object CardListViewModelDefinition: Function2<d_2, a_2, DesignChangeVelleVan> {
    override fun invoke(p1: d_2, p2: a_2): DesignChangeVelleVan = run{
        // Parameter zero is the type String passed straight to DesignChangeVelleVan before the
        // resolved repositories.
        val (type: String) = p2
        DesignChangeVelleVan(type,
            p1.a(null, MeRepository2::class, null) as MeRepository2,
            p1.a(null, CardRepository2::class, null) as CardRepository2,
            p1.a(null, ConstantsRepository2::class, null) as ConstantsRepository2)
    }
}
