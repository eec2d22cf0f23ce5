package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2

/** Registered in appModule through CardsFilterFactory over the default [CardRepository2]; no caller reads a member of it yet. */
class CardsFilter(val cardRepository: CardRepository2)
