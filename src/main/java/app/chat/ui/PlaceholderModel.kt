package app.chat.ui

/**
 * The panel drawn under a transaction row: a button that runs the model itself, then one button per
 * download option, labelled by the option's text.
 */
interface PlaceholderModel {
    val downloadOptions: List<Any>

    operator fun invoke()

    fun onOptionClicked(option: Any)
}
