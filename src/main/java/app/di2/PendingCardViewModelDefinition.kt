package app.di2

import app.vellevan.BrokenVelleVan
import app.constants.ConstantsRepository2
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import eu.ralnovik.android.data.repositories.me.MeRepository2
import vz.a_2
import yz.d_2

/**
 * Builds a BrokenVelleVan from one caller parameter plus three resolved repositories.
 */
object PendingCardViewModelDefinition: Function2<d_2, a_2, BrokenVelleVan> {
    override fun invoke(p1: d_2, p2: a_2): BrokenVelleVan = run{
        // The first destructured parameter is the card number; the caller must supply a String
        // there or the declared type fails.
        val (cardNumber: String) = p2
        BrokenVelleVan(cardNumber,
            p1.a(null, MeRepository2::class, null) as MeRepository2,
            p1.a(null, CardRepository2::class, null) as CardRepository2,
            p1.a(null, ConstantsRepository2::class, null) as ConstantsRepository2)
    }
}
