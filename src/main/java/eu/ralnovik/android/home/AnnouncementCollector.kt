/*
 * Each emission is cast to a ResponseWrapper of announcement cards. An error-free wrapper passes
 * its data to RefreshAnnouncementsCoroutine in a new coroutine on the view model's scope, with
 * null data becoming an empty list. A wrapper with errors only has its extracted message logged.
 */
package eu.ralnovik.android.home

import androidx.lifecycle.viewModelScope
import eu.ralnovik.android.data.models.ResponseWrapper
import eu.ralnovik.android.data.models.feature.AnnouncementCardEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber
import app.extensions2.extractErrorMessage

internal class AnnouncementCollector<T>(
    private val viewModel: HomeViewModel,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An unchecked cast, so any other emitted type throws ClassCastException here.
        val wrapper = value as ResponseWrapper<List<AnnouncementCardEntity>>
        if (wrapper.errors.isNullOrEmpty()) {
            val announcements = wrapper.data.orEmpty()
            viewModel.viewModelScope.launch {
                RefreshAnnouncementsCoroutine(viewModel, announcements)
            }
        } else {
            val message = wrapper.extractErrorMessage()
            Timber.tag("AnnouncementCard").d(message)
        }

    }
}
