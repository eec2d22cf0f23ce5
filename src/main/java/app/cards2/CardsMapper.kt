package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2

/** Registered in appModule through CardsMapperFactory over the default [CardRepository2]; no caller reads a member of it yet. */
class CardsMapper(val cardRepository: CardRepository2)
