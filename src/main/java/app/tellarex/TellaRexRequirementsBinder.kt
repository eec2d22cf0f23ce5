/*
 * Turns an inflated root view into a ProfileCardBinding by looking up each required child by ID
 * and throwing as soon as one is missing. It does this in two levels: three views directly under
 * the root, then four views inside the R.id.layout_reward_steps view, which are wrapped in a
 * ListButtonBinding before the outer binding is built. The object is itself a (View) ->
 * ProfileCardBinding function, so the fragment can pass it straight to its viewBinding delegate.
 */
package app.tellarex

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ListButtonBinding
import app.binding.ProfileCardBinding
import com.airbnb.lottie.LottieAnimationView
import eu.ralnovik.android.R
import eu.ralnovik.android.designsystem.KButton

object TellaRexRequirementsBinder : (View) -> ProfileCardBinding {
    override fun invoke(rootView: View): ProfileCardBinding {
        val avatarImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_close)
            ?: throw missingView(rootView, R.id.iv_close)
        val badgeImage = ViewBindings.findChildViewById<ImageView>(rootView, R.id.iv_icon)
            ?: throw missingView(rootView, R.id.iv_icon)
        // This container must be a ConstraintLayout, because it is cast to one when
        // ListButtonBinding is built, and any other type throws ClassCastException there.
        val listButton = ViewBindings.findChildViewById<View>(rootView, R.id.layout_reward_steps)
            ?: throw missingView(rootView, R.id.layout_reward_steps)

        // Views of the included steps layout are reported against the included layout's resources
        ViewBindings.findChildViewById<Barrier>(listButton, R.id.barrier_reward_steps)
            ?: throw missingView(listButton, R.id.barrier_reward_steps)
        // The barrier above is only checked for presence and is not kept.
        val button = ViewBindings.findChildViewById<KButton>(listButton, R.id.kbutton_reward_steps)
            ?: throw missingView(listButton, R.id.kbutton_reward_steps)
        val animationView = ViewBindings.findChildViewById<LottieAnimationView>(listButton, R.id.lav_reward_steps)
            ?: throw missingView(listButton, R.id.lav_reward_steps)
        val itemList = ViewBindings.findChildViewById<RecyclerView>(listButton, R.id.rv_reward_steps)
            ?: throw missingView(listButton, R.id.rv_reward_steps)
        val listButtonBinding = ListButtonBinding(
            listButton as ConstraintLayout,
            button,
            animationView,
            itemList,
        )

        val nameText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_subtitle)
            ?: throw missingView(rootView, R.id.tv_subtitle)
        val detailText = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_title)
            ?: throw missingView(rootView, R.id.tv_title)
        // Reached only after every lookup succeeds; the root cast throws ClassCastException rather
        // than the missing-view exception if the root is not a ConstraintLayout.
        return ProfileCardBinding(
            rootView as ConstraintLayout,
            avatarImage,
            badgeImage,
            listButtonBinding,
            nameText,
            detailText,
        )
    }

    /**
     * Returns the exception instead of throwing it, so each lookup can throw it inline after ?:,
     * and the message shows the full resource name of the missing ID.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}"
        )
}
