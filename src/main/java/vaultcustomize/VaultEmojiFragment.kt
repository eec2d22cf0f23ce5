package vaultcustomize

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import app.dialogs.BaseCoroutineFragment
import app.extensions2.ICON_EMOJIS

/**
 * The vault details' emoji sheet: the vault icons in a grid; a tap hands the icon's index in
 * [ICON_EMOJIS] to the callback and closes the sheet.
 */
class VaultEmojiFragment : BaseCoroutineFragment() {
    private var callback: ((Int) -> Unit)? = null

    /** The tag of the bottom sheet that shows this screen. */
    val bottomSheetTag: String get() = javaClass.simpleName

    fun setCallback(callback: (Int) -> Unit) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = (56 * resources.displayMetrics.density).toInt()
        return GridLayout(requireContext()).apply {
            columnCount = 5
            setPadding(size / 4, size / 4, size / 4, size / 4)
            ICON_EMOJIS.forEachIndexed { index, emoji ->
                addView(TextView(context).apply {
                    text = emoji
                    textSize = 28f
                    gravity = Gravity.CENTER
                    setOnClickListener {
                        callback?.invoke(index)
                        closeSelf()
                    }
                }, GridLayout.LayoutParams().apply { width = size; height = size })
            }
        }
    }
}
