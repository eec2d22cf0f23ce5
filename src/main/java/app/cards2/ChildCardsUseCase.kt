package app.cards2

import base.BaseViewModel
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import kotlinx.coroutines.Dispatchers

class ChildCardsUseCase(
    private val cardsRepository: CardRepository2,
) : BaseViewModel(Dispatchers.IO) {

    /**
     * Stays empty until loadChildCards sets it; fetchData reads whatever value is current.
     */
    private var childId: String = ""


    override suspend fun fetchData(): List<Card>? {
        return cardsRepository.remoteDataSource.getChildCards(childId).data
    }

    fun loadChildCards(
        childId: String,
        onSuccess: suspend (List<Card>) -> Unit,
        onError: suspend (NetworkError) -> Unit,
    ) {
        // Must be set before execute, since fetchData reads childId when the fetch runs.
        this.childId = childId
        execute(onSuccess, onError)
    }
}
