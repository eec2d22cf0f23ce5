/*
 * Models a slider as a free float or discrete steps, each with a change callback.
 */
package app.ui.slider

sealed class SliderModel {

    data class Free(
        val initialValue: Float,
        val onValueChanged: (Float) -> Unit,
    ) : SliderModel()

    data class Steps(
        val initialIndex: Int,
        val onValueChanged: (Int) -> Unit,
        val steps: Int,
    ) : SliderModel()
}
