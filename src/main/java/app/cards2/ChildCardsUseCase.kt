package app.cards2

import app.network3.BaseViewModel
import eu.ralnovik.android.data.models.Card
import eu.ralnovik.android.data.models.Me
import eu.ralnovik.android.data.models.NetworkError
import eu.ralnovik.android.data.repositories.cards.CardRepository2
import kotlinx.coroutines.Dispatchers

class ChildCardsUseCase(
    private val cardsRepository: CardRepository2,
) : BaseViewModel<List<Card>>(Dispatchers.IO) {

    /**
     * Stays empty until loadChildCards sets it; execute reads whatever value is current.
     */
    private var childId: String = ""


    override suspend fun execute(): List<Card>? {
        // The request's errors are kept for fetch, which reports the first one when there is no data.
        return cardsRepository.remoteDataSource.getChildCards(childId).also { items.clear(); items.addAll(it.errors.orEmpty()) }.data
    }

    /** The cards of [member] (else of [me]) from the server; the cached ones when the request fails. */
    suspend fun execute(member: Me?, me: Me?): List<Card> {
        childId = (member ?: me)?.id ?: ""
        return execute() ?: (member ?: me)?.cards?.nodes.orEmpty()
    }

    fun loadChildCards(
        childId: String,
        onSuccess: suspend (List<Card>) -> Unit,
        onError: suspend (NetworkError) -> Unit,
    ) {
        // Must be set before fetch, since execute reads childId when the fetch runs.
        this.childId = childId
        fetch(onSuccess, onError)
    }
}
