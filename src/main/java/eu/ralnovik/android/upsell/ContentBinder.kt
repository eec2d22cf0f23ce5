/*
 * Builds a FragmentUpsellBinding from an already inflated upsell root by looking up each child
 * view by ID, stopping at the first one that is absent. The private find extension wraps
 * ViewBindings.findChildViewById and turns a null result into an exception that names the
 * resource. ContentBinder calls it once per ID and hands the found views to the binding's
 * constructor.
 */
package eu.ralnovik.android.upsell

import android.view.View
import android.widget.ImageView
import android.widget.Space
import androidx.annotation.CheckResult
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import eu.ralnovik.android.R
import eu.ralnovik.android.common.ui.view.HeaderView
import eu.ralnovik.android.databinding.FragmentUpsellBinding
import eu.ralnovik.android.designsystem.KButton

/**
 * Returns the descendant of the receiver with targetId, cast to T. When none exists it throws a
 * NullPointerException whose message uses the resource's full name, so a layout missing a view
 * fails at bind time rather than at first use.
 */
@CheckResult
private inline fun <reified T : View> View.find(@IdRes targetId: Int): T {
    return ViewBindings.findChildViewById<T>(this, targetId)
        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(targetId)}")
}

/**
 * Because the object is a (View) -> FragmentUpsellBinding function, it can be passed wherever a
 * binder lambda is expected, as UpsellFragment does with viewBinding.
 */
internal object ContentBinder : (View) -> FragmentUpsellBinding {
    override fun invoke(view: View): FragmentUpsellBinding {
        val targetId = R.id.group_screen
        val group = view.find<Group>(targetId)

        val targetId2 = R.id.header
        val headerView = view.find<HeaderView>(targetId2)

        val targetId3 = R.id.iv_plan
        val imageView = view.find<AppCompatImageView>(targetId3)

        val targetId4 = R.id.iv_top_background
        val imageView2 = view.find<AppCompatImageView>(targetId4)

        val targetId5 = R.id.kbutton_upsell
        val kButton = view.find<KButton>(targetId5)

        val targetId6 = R.id.rv_features
        val rv = view.find<RecyclerView>(targetId6)

        // The scroll view and both spaces are not kept; these lookups only make binding fail when
        // the layout lacks them.
        val targetId8 = R.id.scroll_view
        view.find<NestedScrollView>(targetId8)

        val targetId9 = R.id.space_button_background
        view.find<Space>(targetId9)

        val targetId10 = R.id.space_button_bottom
        view.find<Space>(targetId10)

        val targetId11 = R.id.tv_frequency
        val tvFrequency = view.find<AppCompatTextView>(targetId11)

        val targetId12 = R.id.tv_subtitle
        val tvSubtitle = view.find<AppCompatTextView>(targetId12)

        val targetId13 = R.id.tv_title
        val tvTitle = view.find<AppCompatTextView>(targetId13)

        val targetId14 = R.id.view_button_background
        val view2 = view.find<View>(targetId14)

        // The root itself must be a ConstraintLayout or the cast throws, and the arguments must
        // follow the constructor's order.
        return FragmentUpsellBinding(
            view as ConstraintLayout,
            group,
            headerView,
            imageView,
            imageView2,
            kButton,
            rv,
            tvFrequency,
            tvSubtitle,
            tvTitle,
            view2
        )
    }
}
