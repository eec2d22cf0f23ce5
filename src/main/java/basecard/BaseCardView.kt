package basecard

import android.content.Context
import android.util.AttributeSet
import androidx.cardview.widget.CardView

/**
 * The card every selectable radio button is drawn on; KRadioGroup handles the clicks and the
 * selection of its BaseCardView children.
 */
open class BaseCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs)
