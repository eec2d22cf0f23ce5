/*
 * Pairs a HeaderUiModel header with the list of HomeSection items.
 */
package app.home

import eu.ralnovik.android.home.HomeSection

data class HomeUiModel(
    val header: HeaderUiModel,
    val items: List<HomeSection>
)
