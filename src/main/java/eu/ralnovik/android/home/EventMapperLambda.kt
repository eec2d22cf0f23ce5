/*
 * Maps any home state to a fresh one holding the given content data, without reading the incoming
 * state.
 */
package eu.ralnovik.android.home

import homecontent.HomeContentData

internal class EventMapperLambda(
    private val source: HomeContentData,
    private val viewModel: HomeViewModel2
) : (HomeViewModel2.HomeState) -> HomeViewModel2.HomeState {
    /**
     * The new state's callback starts setup through LaunchScopeLambda.
     */
    override fun invoke(it: HomeViewModel2.HomeState): HomeViewModel2.HomeState =
        HomeViewModel2.HomeState(
            HomeViewModel2.ContentState.HomeContentModel(source),
            LaunchScopeLambda(viewModel),
            2
        )
}
