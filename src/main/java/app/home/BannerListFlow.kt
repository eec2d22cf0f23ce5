/*
 * Turns a shared flow of untyped values into a flow of banner lists. Each collection subscribes to
 * the source and passes the banners of every value it emits on to the downstream collector.
 */
package app.home

import eu.ralnovik.android.data.models.BannerEntity
import eu.ralnovik.android.home.HomeDialogBannerSubViewModel
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BannerListFlow(
    source: SharedFlow<*>,
) : Flow<List<BannerEntity>> {
    private val source: Flow<*> = source

    override suspend fun collect(collector: FlowCollector<List<BannerEntity>>) {
        source.collect(BannerListCollector(collector))
    }

    class BannerListCollector(
        private val downstream: FlowCollector<List<BannerEntity>>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Casts each value to the Banner sub-state. Any other type throws ClassCastException
            // and ends the collection.
            downstream.emit((value as HomeDialogBannerSubViewModel.SubState.Banner).banners)
        }
    }
}
