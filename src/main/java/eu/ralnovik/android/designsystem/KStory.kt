/*
 * A custom ConstraintLayout that shows a list of story pages one at a time. Each page has texts,
 * images, a promo label and a button, and a row of tabs with one progress bar per story. The page
 * background cross-fades between pages. The view is built from XML, its children are bound in
 * onFinishInflate, and stories and parentTheme then build and colour the tabs. After that,
 * startProgress either draws the page at once in click mode or posts a timer start. showStory
 * draws stories[currentIndex], using the mutable fields currentIndex, forward, onFirstStory,
 * paused and durationMs, which it shares with the app.ui helper objects that receive this view.
 */
package eu.ralnovik.android.designsystem

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import app.ui.EmptyUnitLambda
import app.ui.NoOpUnitLambda
import app.ui.StoryNextAction
import app.ui.StoryProgressTimer
import app.ui.StoryRewindRestartAction
import app.ui.StoryStartRunnable
import app.ui.StoryTouchListener
import app.ui.StoryTouchListener2

import binding.MainLayoutBinding
import binding.ProgressBinding

import com.google.android.material.progressindicator.LinearProgressIndicator

import eu.ralnovik.android.R

import app.ui.text3.dpToPx
import app.extensions.setSafeOnClickListener

import kotlin.jvm.internal.Ref

/**
 * Only the XML constructor exists; the children come from view_story, inflated in init.
 */
class KStory(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {
    /**
     * Stays null until onFinishInflate binds it, and every method here reaches widgets through
     * views?., so calls made earlier change no widget.
     */
    var views: MainLayoutBinding? = null
    val storyList: MutableList<Story> = mutableListOf()

    /**
     * Setting copies the list and, once views is bound, rebuilds the tabs with one progress bar
     * per story. Bars are black when parentTheme is true and white otherwise, and only the first
     * added tab is selected, since tabCount is 0 only then.
     */
    var stories: List<Story>
        get() = storyList
        set(value) {
            storyList.clear()
            storyList.addAll(value)
            views?.apply {
                tabs.removeAllTabs()
                value.forEach {
                    val tab = tabs.newTab()
                    tabs.addTab(tab.setCustomView(
                        LayoutInflater.from(getContext())
                            .inflate(R.layout.view_story_timeline, tab.view, false)
                            .apply {
                                (this as LinearProgressIndicator).setIndicatorColor(
                                    ContextCompat.getColor(
                                        this@KStory.context,
                                        if (parentTheme) R.color.black else R.color.white
                                    )
                                )
                            }
                    ), tabs.tabCount == 0)
                }
            }
        }
    /**
     * Both cross-fade layers are reused by every transition in showStory. A slot keeps its
     * previous drawable when getDrawable returns null.
     */
    val transitionLayers: Array<Drawable> =
        Array(2) { ContextCompat.getDrawable(context, R.drawable.ic_price_tag)!! }
    /**
     * Set after each cross-fade to whether it landed on index 0. The cross-fade is skipped only
     * when this is true, currentIndex is 0 and forward is true.
     */
    var onFirstStory = false
    /**
     * Must index an existing story, and when forward is true currentIndex + 1 must exist too, or
     * the list lookup throws.
     */
    var currentIndex = INITIAL_INDEX
    /**
     * Chooses the neighbour the cross-fade starts from: currentIndex + 1 when true, currentIndex -
     * 1 otherwise.
     */
    var forward = false
    var durationMs = 0L
    /** Cleared by the progress timer when a story ends and the next one starts. */
    var paused = false

    /**
     * True gives black text, icon and tab colours and hides group; false gives white ones. The
     * stories setter reads this flag, so tabs built later get the same colour.
     */
    var parentTheme: Boolean = false
        set(value) {
            value.also { isLight ->
                val contentColor = ContextCompat.getColor(context, if (isLight) R.color.black else R.color.white)
                val iconColor = ContextCompat.getColorStateList(context, if (isLight) R.color.black else R.color.white)
                views?.apply {
                    // isInvisible hides group but keeps its layout space.
                    group.isInvisible = isLight
                    textPrimary.setTextColor(contentColor)
                    title.setTextColor(contentColor)
                    tvSubtitle.setTextColor(contentColor)
                    closeIcon.imageTintList = iconColor

                    // The range reaches storyList.size, one past the last tab, where getTabAt
                    // returns null and the safe calls do nothing.
                    for(i in 0..storyList.size) {
                        tabs.getTabAt(i)?.customView.also {
                            (it as? LinearProgressIndicator)?.setIndicatorColor(contentColor)
                        }
                    }
                }
            }
            field = value
        }

    init {
        inflate(context, R.layout.view_story, this)
    }

    /**
     * The close icon does nothing until views is bound.
     */
    fun setupCloseButton(onClose: () -> Unit) {
        views?.closeIcon?.run {
            setVisibility(VISIBLE)
            setPadding(0, 0, 0, 0)
            setImageResource(R.drawable.ic_cross)
            setOnClickListener {
                onClose()
            }
        }
    }

    /**
     * Draws stories[currentIndex] into the bound views and wires the tap areas. It also resets the
     * current tab's progress and fades in the dim gradient.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showStory(
        onNext: () -> Unit,
        onBack: () -> Unit,
        onFinish: () -> Unit,
        onPause: () -> Unit,
        onRestart: () -> Unit,
        touchMode: Boolean,
        isLastStory: Boolean
    ) {
        val story = stories[currentIndex]

        views?.apply {
            dividerDim.alpha = 0f
            // A backgroundRes of 0 clears the background.
            if (parentTheme) root.setBackgroundResource(story.backgroundRes)
            else {
                // Index 0 entered backwards has no previous neighbour, so its colour is set
                // directly without a cross-fade.
                if (currentIndex == 0 && !forward) {
                    root.background = ContextCompat.getDrawable(context, story.backgroundColor)
                } else if (!onFirstStory || currentIndex != 0) {
                    // For example, with forward true and currentIndex 2, the background fades from
                    // stories[3].backgroundColor to stories[2].backgroundColor over 500 ms.
                    val start =
                        stories[if (forward) currentIndex + 1 else currentIndex - 1].backgroundColor
                    val toColor = story.backgroundColor
                    ContextCompat.getDrawable(context, start)?.let { transitionLayers[0] = it }
                    ContextCompat.getDrawable(context, toColor)?.let { transitionLayers[1] = it }

                    TransitionDrawable(transitionLayers).apply {
                        root.background = this
                        // With cross-fade off, the first layer stays opaque while the second fades
                        // in over it.
                        isCrossFadeEnabled = false
                        startTransition(500)
                    }

                    onFirstStory = currentIndex == 0
                }
            }
            // When titleValue is non-null it fills the string's format argument; otherwise the
            // plain string is used. Message and hint follow the same rule.
            title.text = Html.fromHtml(story.titleValue?.let { context.getString(story.title, it) }
                ?: context.getString(story.title))
            tvSubtitle.text = Html.fromHtml(story.messageValue?.let { context.getString(story.message, it) }
                ?: context.getString(story.message))
            textPrimary.text = Html.fromHtml(story.hintValue?.let { context.getString(story.hint, it) }
                ?: context.getString(story.hint))
            logo.setImageResource(story.icon)
            icon.setImageResource(story.image)

            tvPromo.apply {
                // The default empty promoCode hides the label.
                isVisible = story.promoCode.isNotEmpty()
                text = story.promoCode
            }

            btnContinue.apply {
                isVisible = story.buttonVisible
                if (!story.buttonVisible) {
                    (tvSubtitle.layoutParams as LayoutParams).bottomMargin =
                        dpToPx(48)
                    // Reassigning layoutParams requests a new layout so the changed margin takes
                    // effect.
                    tvSubtitle.layoutParams = tvSubtitle.layoutParams
                }
                text = this@KStory.context.getString(story.button)
                backgroundTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(this@KStory.context, story.buttonColor))
                // invoke returns Unit, which is non-null, so the fallback runs only when onClick
                // is null. With 4 stories, index 3 calls onFinish and lower indexes call onNext.
                setSafeOnClickListener {
                    story.onClick?.invoke()
                        ?: if (currentIndex == stories.size - 1) onFinish() else onNext()
                }
            }

            // A fresh holder for each call, shared by both touch listeners.
            val currentTime = Ref.LongRef()
            when {
                touchMode -> {
                    right.setOnTouchListener(
                        StoryTouchListener(
                            onPause,
                            currentTime,
                            this@KStory,
                            isLastStory,
                            onFinish,
                            onNext,
                            onRestart
                        )
                    )
                    left.setOnTouchListener(StoryTouchListener2(onPause, currentTime, onBack, onRestart))
                }
                else -> {
                    right.setOnClickListener { onNext() }
                    left.setOnClickListener { onBack() }
                }
            }

            tabs.getTabAt(currentIndex)?.customView?.also {
                (it as LinearProgressIndicator).apply {
                    ProgressBinding.bind(this)

                    when {
                        touchMode -> {
                            when {
                                // The two-argument setProgress exists from API 24; false sets the
                                // value without animating.
                                Build.VERSION.SDK_INT >= 24 -> {
                                    setProgress(0, false)
                                }
                                else -> {
                                    progress = 0
                                }
                            }
                        }
                        else -> progress = 100
                    }
                }
            }

            // The gradient runs from the story's background colour at the top to transparent.
            dividerDim.background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(
                    ContextCompat.getColor(context, story.backgroundColor),
                    ContextCompat.getColor(context, android.R.color.transparent)
                )
            )
            // The dim layer was reset to alpha 0 above. It fades in linearly from 250 ms to 550
            // ms, ending shortly after the 500 ms background transition.
            dividerDim.animate().run {
                interpolator = LinearInterpolator()
                duration = 300
                alpha(1f)
                startDelay = 250
                start()
            }
        }
    }

    /**
     * A duration of 0 or less shows the page at once in click mode, with no pause or restart
     * action, and passes loop as isLastStory. A positive duration builds a timer and starts it
     * later.
     */
    fun startProgress(duration: Long, onFinish: () -> Unit, loop: Boolean) {
        durationMs = duration

        when {
            duration <= 0L -> {
                showStory(
                    StoryNextAction(
                        this@KStory,
                        onFinish,
                        duration
                    ),
                    StoryRewindRestartAction(this@KStory, onFinish), onFinish, NoOpUnitLambda, EmptyUnitLambda, touchMode = false, loop
                )
            }
            else -> {
                // The last argument is one hundredth of the duration, so 5000 ms gives 50.
                // Durations under 100 ms give 0 through integer division.
                val timer =
                    StoryProgressTimer(duration, this@KStory, Ref.IntRef(), loop, onFinish, duration / 100)
                // post runs the start on the view's message queue after this call returns.
                post(StoryStartRunnable(duration, timer, this@KStory, onFinish, loop))
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs after the children from init are in place, so the binding finds them.
        MainLayoutBinding.bind(this).apply {
            views = this
        }
    }

    /**
     * Holds resource ids plus optional format values for one page. onClick is a var, so it can be
     * replaced after construction.
     */
    data class Story(
        @DrawableRes val icon: Int,
        @StringRes val hint: Int,
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val button: Int,
        @ColorRes val backgroundColor: Int,
        @ColorRes val buttonColor: Int,
        val messageValue: String? = null,
        var onClick: (() -> Unit)? = null,
        val promoCode: String = "",
        val buttonVisible: Boolean = true,
        @DrawableRes val backgroundRes: Int = 0,
        val titleValue: String? = null,
        val hintValue: String? = null
    )

    companion object {
        /**
         * The index the view starts on, the first story.
         */
        const val INITIAL_INDEX = 0
    }

}
