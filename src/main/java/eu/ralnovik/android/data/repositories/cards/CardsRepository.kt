package eu.ralnovik.android.data.repositories.cards

/** The card repository under the name some callers import. */
typealias CardsRepository = CardRepository2
