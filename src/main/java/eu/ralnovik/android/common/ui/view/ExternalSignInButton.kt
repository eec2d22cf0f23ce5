package eu.ralnovik.android.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding.LoadingBinding
import eu.ralnovik.android.R

/**
 * Sign-in button of an outside account (Google, Snapchat): the provider's logo (android:src), or a
 * loading animation in its place while the sign-in runs.
 */
class ExternalSignInButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val binding: LoadingBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.view_external_sign_in_button, this, true)
        binding = LoadingBinding.bind(this)
        val a = context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.src))
        binding.image.setImageDrawable(a.getDrawable(0))
        a.recycle()
    }

    fun setLoading(loading: Boolean) {
        binding.image.isVisible = !loading
        binding.progress.isVisible = loading
    }
}
