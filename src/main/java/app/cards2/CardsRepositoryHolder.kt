/*
 * Wraps a CardRepository2 so that PinUrlLambda can reach its remote data source.
 */
package app.cards2

import eu.ralnovik.android.data.repositories.cards.CardRepository2

class CardsRepositoryHolder(val cardsRepository: CardRepository2)
