package app.di2

import app.vellevan.DesignChangeVelleVan
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import org.koin.core.parameter.ParametersHolder as a_2
import org.koin.core.scope.Scope as d_2

object CardListViewModelDefinition: Function2<d_2, a_2, DesignChangeVelleVan> {
    override fun invoke(p1: d_2, p2: a_2): DesignChangeVelleVan = run{
        // Parameter zero is the type String passed straight to DesignChangeVelleVan before the
        // resolved repositories.
        val (type: String) = p2
        DesignChangeVelleVan(type,
            p1.get<MeRepository2>() as MeRepository2,
            p1.get<CardRepository2>() as CardRepository2,
            p1.get<ConstantsRepository2>() as ConstantsRepository2)
    }
}
