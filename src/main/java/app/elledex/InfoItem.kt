package app.elledex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.ItemRowBinding2
import app.extensions2.isAdult
import app.ui.text.UiText
import eu.ralnovik.android.R
import eu.ralnovik.android.data.models.Me

/** One row of the adult-rules steps: an icon at the end, tinted, and its text; the colours are theme attributes. */
internal fun InfoItem(@DrawableRes iconRes: Int, @AttrRes iconTintRes: Int, @AttrRes textColorRes: Int, text: UiText) =
    SimpleStepItem(iconRes = iconRes, iconColorTint = iconTintRes, textColor = textColorRes, text = text)

/** Whether this account is an adult's, as [Me.isAdult] tells. */
internal val Me.isAdult: Boolean get() = isAdult()

/** Binds one row of layout item_simple_step. */
internal fun bindItemRow(view: View) = ItemRowBinding2(
    view as LinearLayoutCompat, view.requireViewById<ImageView>(R.id.startIcon), view.requireViewById<ImageView>(R.id.endIcon),
    view.requireViewById<TextView>(R.id.text),
)
