/*
 * Bundles the items, selected index, colors, size and index-taking selection callback for one
 * segmented control.
 */
package segmentedcontrol

data class KSegmentedControlUiModel(
    val items: List<KSegmentedControlItemUiModel>,
    val selectedItemIndex: Int,
    val colors: KSegmentedControlColors,
    val size: KSegmentedControlSize,
    val onSelectItem: (Int) -> Unit
)

typealias SegmentedControlUiModel = KSegmentedControlUiModel
