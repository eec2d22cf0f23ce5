package eu.ralnovik.android.designsystem

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.StoryCountDownTimer
import binding.KTimerBinding
import eu.ralnovik.android.R

class KTimer(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    /**
     * Only assigned in onFinishInflate, so reading it earlier throws.
     */
    lateinit var binding: KTimerBinding

    var callback: StoryCountDownTimer? = null

    init {
        inflate(context, R.layout.view_ktimer, this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropping the callback on detach keeps a detached timer from holding a reference to it.
        callback = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = KTimerBinding.bind(this)
    }
}
