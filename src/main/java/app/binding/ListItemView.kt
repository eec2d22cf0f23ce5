package app.binding

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * One row of a two-row panel (see [DualPanelBinding]).
 */
class ListItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
