package vaultcustomize

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.dialogs.BaseCoroutineFragment
import eu.ralnovik.android.R

/**
 * The vault details' colour sheet: one swatch per colour of the pastel palette; a tap hands the
 * colour as "#RRGGBB" to the callback and closes the sheet.
 */
class VaultColorFragment : BaseCoroutineFragment() {
    private var callback: Callback? = null

    /** The tag of the bottom sheet that shows this screen. */
    val bottomSheetTag: String get() = javaClass.simpleName

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val size = (48 * resources.displayMetrics.density).toInt()
        val margin = size / 4
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            setPadding(margin, margin * 2, margin, margin * 2)
            resources.getIntArray(R.array.StyleGuide_pastel).forEach { color ->
                addView(View(context).apply {
                    setBackgroundColor(color)
                    setOnClickListener {
                        callback?.onColorSelected(String.format("#%06X", 0xFFFFFF and color))
                        closeSelf()
                    }
                }, LinearLayout.LayoutParams(size, size).apply { setMargins(margin, 0, margin, 0) })
            }
        }
    }

    fun interface Callback {
        fun onColorSelected(color: String)
    }
}
