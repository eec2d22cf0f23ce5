/*
 * Carries one tile's id, name, image model, state and click callback.
 */
package app.coverpicker

data class CoverPickerUiModel(
    val id: String,
    val name: String,
    val model: Any,
    val state: CoverPickerState,
    // onClickAction: id,name
    val onClickAction: (String, String) -> Unit
)
