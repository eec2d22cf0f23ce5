/*
 * Exposes the app context, session, preferences and card use cases as public properties and offers
 * one suspending card order whose outcome is reduced to a success flag or the call's errors.
 */
package app.developermode

import android.content.Context
import app.cards2.ChildCardsUseCase
import app.di2.ModirumBaseViewModel
import app.preferences.PreferencesStore
import app.vault.SessionManager2
import domain.cards.CardFetchUseCase
import eu.ralnovik.android.data.models.ResponseWrapper

internal class CardOrderHandler(
    val context: Context,
    val applicationController: SessionManager2,
    val applicationStorage: PreferencesStore,
    val getChildCardInteractor: ChildCardsUseCase,
    val orderCardInteractor: CardFetchUseCase
) : ModirumBaseViewModel() {

    suspend fun orderCard(): ResponseWrapper<Boolean> {
        val response = orderCardInteractor(syncMode = false, pushPin = "1111", name = "")
        // Any non-null data counts as success and is dropped, so callers see only true or the
        // errors.
        return if (response.data != null) ResponseWrapper(data = true) else ResponseWrapper(errors = response.errors)
    }
}
