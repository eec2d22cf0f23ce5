/*
 * Shows a sequence of image stories in a ConstraintLayout, with one pagination tab per story that
 * holds a linear progress indicator. onFinishInflate builds the binding. The stories setter,
 * showStory and setActionButton all reach the views through a null-safe call, so before that point
 * they leave the views unchanged. start2 either hands a positive duration to a progress timer and
 * a posted start runnable, or, for a non-positive duration, shows the story with tap navigation
 * whose callbacks move currentIndex and call start2 again. showStory cross-fades from the previous
 * story's title and image to the current one and wires the two touch areas.
 */
package eu.ralnovik.android.designsystem

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout

import binding.CardLayoutBinding
import binding.ProgressBinding

import app.ui.FadeOutRunnable
import app.ui.StoryImageStartRunnable
import app.ui.StoryImgBackTouchListener
import app.ui.StoryImgPauseTouchListener
import app.ui.StoryProgressTimer2

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import kotlin.jvm.internal.Ref

import common.StoryRet3

import eu.ralnovik.android.R

/**
 * The only constructor takes a non-null AttributeSet, so instances come from layout inflation.
 */
class KStoryImg(context: Context, attributeSet: AttributeSet) :
    ConstraintLayout(context, attributeSet) {

    /**
     * Null until onFinishInflate assigns it; every use goes through a safe call, so earlier calls
     * leave the views untouched.
     */
    var binding: CardLayoutBinding? = null
    /**
     * Backing list for stories; showStory indexes it directly with currentIndex, so it must not be
     * empty when a story is shown.
     */
    val storyList: MutableList<Story> = mutableListOf()
    /**
     * Reassigned by start2 on each positive-duration start, replacing the reference to any earlier
     * timer.
     */
    var timer: StoryProgressTimer2? = null
    /**
     * Position of the story being shown; the tap-navigation callbacks in start2 wrap it from the
     * last index back to 0 when going forward.
     */
    var currentIndex = 0
    /**
     * True after a forward tap and false after a back tap; showStory uses it to pick which story
     * counts as the previous one for the cross-fade.
     */
    var forward = false
    /**
     * Last duration passed to start2, which the back-navigation callback reads again.
     */
    var duration = 0L
    var isRunning = false

    init {
        // Inflates and attaches the layout; the child views are looked up afterwards in
        // onFinishInflate.
        inflate(context, R.layout.view_story_img, this)
    }

    /**
     * Replacing the list also rebuilds the tabs so there is one tab per story; while the binding
     * is null only the list changes and no tabs are created.
     */
    var stories: List<Story>
        get() = storyList
        set(value) {
            storyList.clear()
            storyList.addAll(value)
            binding?.let {
                // Clearing first keeps old tabs from piling up when the stories are set more than
                // once.
                it.tabs.removeAllTabs()
                for (i in storyList.indices) {
                    it.tabs.apply {
                        val colors = intArrayOf(ContextCompat.getColor(this@KStoryImg.context, R.color.white))
                        val tab = newTab()
                        // The indicator is inflated against the tab's view without attaching it
                        // and then becomes the tab's custom view; showStory later finds it through
                        // getTabAt and casts it back.
                        val indicator = LayoutInflater.from(this@KStoryImg.context)
                            .inflate(R.layout.view_story_timeline, tab.view, false) as LinearProgressIndicator
                        indicator.setIndicatorColor(*colors)
                        addTab(tab.setCustomView(indicator))
                    }
                }
            }
        }

    /**
     * Reads storyList[currentIndex] first, so it throws on an empty list or an out-of-range index.
     * When touch is true, the touch listeners receive onPause, onResume, onDismiss, onNext and
     * onBack; otherwise only onNext and onBack are wired, as plain clicks.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showStory(
        onNext: () -> Unit,
        onBack: () -> Unit,
        onDismiss: () -> Unit,
        onPause: () -> Unit,
        onResume: () -> Unit,
        touch: Boolean,
        last: Boolean,
    ) {
        val story = storyList[currentIndex]
        binding?.let { binding ->
            binding.divider.alpha = 0f
            binding.apply {
                // With three stories, going forward from index 0 gives 0, so the current story is
                // its own previous one. Going back from index 0 gives index 2. Any other index
                // gives currentIndex - 1 in both directions.
                val index = if (forward) {
                    when (currentIndex) {
                        0 -> 0
                        else -> currentIndex - 1
                    }
                } else {
                    when (currentIndex) {
                        0 -> storyList.lastIndex
                        else -> currentIndex - 1
                    }
                }
                val previousStory = storyList[index]
                // The outgoing title stays fully visible underneath while the incoming title fades
                // in over 800 ms.
                labelTwo.apply {
                    setText(previousStory.title)
                    alpha = 1f
                }
                labelOne.apply {
                    alpha = 0f
                    setText(storyList[currentIndex].title)
                    animate()
                        .alpha(1f)
                        .setDuration(800L).withStartAction(FadeOutRunnable(binding))
                        .start()
                }

                // Glide.with throws for a destroyed Activity, so loads are skipped when the
                // context is an Activity that is destroyed or finishing; any non-Activity context
                // counts as valid.
                val isValidContextForGlide = when (val activity = context as? Activity) {
                    null -> true
                    else -> !(activity.isDestroyed || activity.isFinishing)
                }

                // The previous image is loaded underneath at full alpha, so the fade of the image
                // above reveals the change.
                imageTwo.apply {
                    if (isValidContextForGlide) {
                        Glide.with(this@KStoryImg.context)
                            .load(storyList[index].image)
                            .transform(CenterCrop())
                            .into(this)
                    }

                    alpha = 1f
                }

                imageOne.apply {
                    alpha = 0f
                    if (isValidContextForGlide) {
                        Glide.with(this@KStoryImg.context)
                            .load(storyList[currentIndex].image)
                            .transform(CenterCrop())
                            .into(this)
                    }
                    // Fades the current image in over 800 ms, the same length as the title fade.
                    animate().alpha(1f).setDuration(800L)
                        .withStartAction(StoryRet3(binding, 1))
                        .start()
                }
            }
            // The hint text and the icon come from the current story's resource ids, with no fade.
            binding.textView.text = context.getString(story.hint)
            binding.imageThree.setImageResource(story.icon)

            // One LongRef instance is passed to both touch listeners, so a value either of them
            // writes is seen by the other.
            val ref = Ref.LongRef()
            when (touch) {
                true -> {
                    binding.viewTwo?.setOnTouchListener(
                        StoryImgPauseTouchListener(
                            onPause,
                            ref,
                            this,
                            last,
                            onDismiss,
                            onNext,
                            onResume
                        )
                    )
                    binding.viewOne?.setOnTouchListener(
                        StoryImgBackTouchListener(
                            onPause,
                            ref,
                            onBack,
                            onResume
                        )
                    )
                }

                else -> {
                    // Without touch mode, a tap on either area only moves to the next or previous
                    // story; there is no pause, resume or dismiss handling.
                    binding.viewTwo?.setOnClickListener { onNext() }
                    binding.viewOne?.setOnClickListener { onBack() }
                }
            }

            // Only the current tab's indicator is reset; the others keep their progress. In touch
            // mode it goes to 0, animated on API 24 and later, where the two-argument setProgress
            // exists. Otherwise it goes straight to 100, so tap-navigated stories show a full bar.
            val tab = binding.tabs.getTabAt(currentIndex)
            tab?.customView?.let {
                val indicator = it as LinearProgressIndicator
                ProgressBinding(indicator)
                if (touch) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        indicator.setProgress(0, true)
                    } else {
                        indicator.progress = 0
                    }
                } else {
                    indicator.progress = 100
                }
            }
        }
    }

    /**
     * Starts the story image timer, or, for a non-positive [duration], shows the current story
     * with tap navigation.
     *
     * @param duration The duration of the story image in milliseconds.
     * @param onFinish The function to be called when the timer finishes.
     * @param last Whether this is the last story image.
     */
    fun start2(
        duration: Long = 5000L,
        onFinish: () -> Unit = {},
        last: Boolean = true,
    ) {

        // Stored before branching so the back callback below can read it again as this.duration.
        this.duration = duration
        when (duration > 0) {
            true -> {
                val ref = Ref.IntRef()
                // The progress runs in 100 steps; for the default 5000 ms the interval is 50 ms.
                // Integer division makes any duration under 100 ms give 0.
                val interval = duration / 100
                // The timer is only created and stored here; the start runnable is posted rather
                // than run directly, so it executes later from the view's message queue.
                timer = StoryProgressTimer2(
                    duration = duration,
                    storyImg = this,
                    progressCounter = ref,
                    loop = last,
                    onFinish = onFinish,
                    interval = interval,
                )
                post(
                    StoryImageStartRunnable(
                        duration = duration,
                        story = this,
                        onFinish = onFinish,
                        textVisible = last,
                    )
                )
            }

            else -> showStory(
                onNext = {
                    forward = true
                    currentIndex = when (currentIndex) {
                        // Forward from the last story wraps to index 0, and last is then
                        // recomputed; with three stories, moving to index 2 gives 2 + 1 == 3, so
                        // last is true.
                        storyList.count() - 1 -> 0
                        else -> currentIndex + 1
                    }
                    start2(
                        duration = duration,
                        onFinish = onFinish,
                        last = currentIndex + 1 == storyList.count(),
                    )
                },
                onBack = {
                    forward = false
                    when (currentIndex) {
                        // Back from the first story does not wrap; it ends the sequence through
                        // onFinish.
                        0 -> onFinish()
                        else -> {
                            currentIndex -= 1
                            // Calling start2 again with the same non-positive duration keeps the
                            // view in tap mode for the new story.
                            start2(
                                duration = this.duration,
                                onFinish = onFinish,
                                last = currentIndex + 1 == storyList.count(),
                            )
                        }
                    }
                },
                onDismiss = onFinish,
                onPause = {},
                onResume = {},
                touch = false,
                last = last,
            )
        }
    }

    /**
     * Checks that every required child exists, throwing a NullPointerException that names the
     * missing resource, then builds the binding from twelve of them. The two guidelines and
     * view_dim_top are checked but not kept.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        val groupControl = findViewById<Group?>(R.id.group_control) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.group_control
                )
            )
        )
        findViewById<Guideline?>(R.id.guideline) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.guideline
                )
            )
        )
        val ivBackground = findViewById<AppCompatImageView?>(R.id.iv_background)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.iv_background
                    )
                )
            )
        val ivBackgroundTemp = findViewById<AppCompatImageView?>(R.id.iv_background_temp)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    resources.getResourceName(
                        R.id.iv_background_temp
                    )
                )
            )
        val ivBtn = findViewById<ImageView?>(R.id.iv_btn) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.iv_btn
                )
            )
        )
        val ivIcon = findViewById<AppCompatImageView?>(R.id.iv_icon) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.iv_icon
                )
            )
        )
        val leftControl = findViewById<View?>(R.id.left) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.left
                )
            )
        )
        val rightControl = findViewById<View?>(R.id.right) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.right
                )
            )
        )
        val tabPagination = findViewById<TabLayout?>(R.id.tab_pagination) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.tab_pagination
                )
            )
        )
        val tvHint = findViewById<TextView?>(R.id.tv_hint) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.tv_hint
                )
            )
        )
        val tvTitle = findViewById<AppCompatTextView?>(R.id.tv_title) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.tv_title
                )
            )
        )
        val tvTitleTemp = findViewById<AppCompatTextView?>(R.id.tv_title_temp) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.tv_title_temp
                )
            )
        )
        findViewById<Guideline?>(R.id.vertical_guideline) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.vertical_guideline
                )
            )
        )
        val viewDim = findViewById<View?>(R.id.view_dim) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.view_dim
                )
            )
        )
        findViewById<View?>(R.id.view_dim_top) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                resources.getResourceName(
                    R.id.view_dim_top
                )
            )
        )
        // The constructor arguments are positional, so this order must match the binding's
        // constructor.
        binding = CardLayoutBinding(
            groupControl,
            ivBackground,
            ivBackgroundTemp,
            ivBtn,
            ivIcon,
            leftControl,
            rightControl,
            tabPagination,
            tvHint,
            tvTitle,
            tvTitleTemp,
            viewDim,
        )
    }

    /** Plays the stories from the current one with the default duration, looping at the end. */
    fun startPlaying() = start2()

    /** Shows [icon] on the story's action button; a tap calls [onClick]. */
    fun setActionButton(@DrawableRes icon: Int, onClick: () -> Unit) {
        // Does nothing while the binding is null, that is, before onFinishInflate has run.
        binding?.imageView?.let { button ->
            button.setImageResource(icon)
            button.visibility = View.VISIBLE
            button.setOnClickListener { onClick() }
        }
    }

    data class Story(
        @DrawableRes val icon: Int,
        @StringRes val hint: Int,
        @DrawableRes val image: Int,
        @StringRes val title: Int,
    ) {
        /**
         * The two-argument form fills the icon and hint with fixed default resources, so only the
         * image and title vary per story.
         */
        constructor(@DrawableRes image: Int, @StringRes title: Int) :
            this(R.drawable.ic_kard_logo, R.string.welcome_to_kard, image, title)
    }
}
