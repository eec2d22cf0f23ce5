/*
 * Supplies the custom content shown inside a Material snackbar. Its setters push the icon, text
 * and background choice into bound child views. As the snackbar's ContentViewCallback, it pops the
 * icon in when the snackbar enters. Every setter touches the lateinit binding made in
 * onFinishInflate, so calling one before inflation finishes throws.
 */
package eu.ralnovik.android.designsystem

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.text.Spanned
import android.text.SpannedString
import android.util.AttributeSet
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.LinearLayout
import binding.SnackBarViewBinding
import androidx.core.content.ContextCompat
import eu.ralnovik.android.R
import com.google.android.material.snackbar.ContentViewCallback

class SnackBarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), ContentViewCallback {

    private lateinit var binding: SnackBarViewBinding

    var icon: Int = 0
        set(value) {
            binding.icon.setImageResource(value)
            field = value
        }

    var text: Spanned = SpannedString("")
        set(value) {
            binding.text.text = value
            field = value
        }

    var showBackground: Boolean = true
        set(value) {
            // Only false has an effect: it tints the icon background white. Setting true later
            // leaves that tint in place.
            if (value.not()) {
                binding.icon.backgroundTintList = ContextCompat.getColorStateList(context, R.color.white)
            }
            field = value
        }

    init {
        inflate(context, R.layout.view_snack_bar_view, this)
    }

    override fun animateContentIn(iconVisibility: Int, backgroundVisibility: Int) {

        val animatorX = ObjectAnimator.ofFloat(binding.icon, View.SCALE_X, 0f, 1f)
        val animatorY = ObjectAnimator.ofFloat(binding.icon, View.SCALE_Y, 0f, 1f)

        val entranceAnimatorSet = AnimatorSet().apply {
            interpolator = OvershootInterpolator()
            duration = 500
            playTogether(animatorX, animatorY)
        }

        entranceAnimatorSet.start()
    }

    override fun animateContentOut(iconVisibility: Int, backgroundVisibility: Int) {
    }

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding = SnackBarViewBinding.bind(this)
    }
}
