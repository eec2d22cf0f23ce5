package eu.ralnovik.android.priteLor.birthdate

/**
 * Hands the date picked in the date picker (epoch milliseconds) to the state's date handler.
 */
class DateSelectionForwarder(private val state: CheckBirthdateViewModel.State) : (Any?) -> Unit {
    override fun invoke(selection: Any?) {
        state.onNewDate(selection as Long)
    }
}
