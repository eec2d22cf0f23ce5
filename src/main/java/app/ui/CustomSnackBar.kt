/*
 * Builds a snackbar whose whole body is a SnackBarView from the app layout, showing an icon,
 * HTML-capable text and an optional background. create picks a host ViewGroup by walking up from a
 * given view, inflates the content and wraps it in CustomSnackBar. The resource-string variants
 * turn a string id into Spanned text and then go through create. The returned bar is not yet
 * visible; callers display it with show().
 */
package app.ui

import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.SnackBarView

/**
 * The SnackBarView serves both as the content view and as the callback BaseTransientBottomBar uses
 * for its enter and exit animations.
 */
class CustomSnackBar(
    parent: ViewGroup,
    content: SnackBarView,
) : BaseTransientBottomBar<CustomSnackBar>(parent.context, parent, content, content) {
    init {
        // The wrapper view is made transparent and unpadded so that only SnackBarView's own
        // drawing shows.
        this.view.setBackgroundColor(ContextCompat.getColor(this.view.context, android.R.color.transparent))
        this.view.setPadding(0, 0, 0, 0)

        // Clicking anywhere on the bar dismisses it.
        this.view.setOnClickListener { dismiss() }
    }

    companion object SnackBarFactory {
        fun create(
            view: View,
            @DrawableRes icon: Int,
            text: Spanned,
            showBackground: Boolean,
        ): CustomSnackBar {
            // A CoordinatorLayout or the content frame wins; otherwise the outermost FrameLayout is used
            val ancestors = generateSequence(view) { it.parent as? View }
            // ancestors starts with the view itself and ends at the first parent that is not a
            // View.
            val parent: ViewGroup =
                (
                    ancestors.firstOrNull {
                        it is CoordinatorLayout || (it is FrameLayout && it.id == android.R.id.content)
                    } ?: ancestors.lastOrNull { it is FrameLayout }
                ) as ViewGroup?
                    ?: throw IllegalArgumentException(
                        "No suitable parent found from the given view. Please provide a valid view.",
                    )

            val content =
                LayoutInflater
                    .from(view.context)
                    .inflate(R.layout.view_snack_bar, parent, false) as SnackBarView

            content.let {
                it.text = text
                it.icon = icon
                it.showBackground = showBackground
            }

            return CustomSnackBar(parent, content)
        }

        /** Shows a resource string; the name most screens call [createFromResId] by. */
        fun showInfo(view: CoordinatorLayout, @DrawableRes icon: Int, @StringRes id: Int, showBackground: Boolean): CustomSnackBar =
            createFromResId(view, icon, id, showBackground)

        fun createFromResId(
            view: CoordinatorLayout,
            @DrawableRes icon: Int,
            @StringRes id: Int,
            showBackground: Boolean,
        ): CustomSnackBar {
            // The string is read as HTML, so its markup becomes spans; because the view is a
            // CoordinatorLayout, create picks that view itself as the parent.
            val text = Html.fromHtml(view.resources.getString(id))
            return create(view, icon, text, showBackground)
        }
    }
}
