package app.ui.text3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.google.android.material.color.MaterialColors

/** The clickable span of one LinkSpec in the given text view. */
class LinkSpan(private val link: LinkSpec, private val view: TextView) : ClickableSpan() {
    override fun onClick(widget: View) = link.onClick()

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = MaterialColors.getColor(view, link.colorAttr)
    }
}
