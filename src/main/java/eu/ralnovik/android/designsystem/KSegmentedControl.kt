/*
 * Builds its own children in code: a rounded white pill and three centred text segments, chained
 * evenly across the padded width, with the middle segment hidden at first. Each of the three
 * highlight ConstraintSets pins the pill to one segment's bounds. A tap applies the tapped
 * segment's set through a delayed transition so the pill slides, while setCurrentPosition applies
 * it directly. selectedPosition holds the chosen side, and its ordinal is the position: LEFT 0,
 * RIGHT 1, CENTER 2.
 */
package eu.ralnovik.android.designsystem

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.CenterSegmentClickListener
import app.ui.RightSegmentClickListener
import androidx.transition.TransitionManager
import app.ui.text3.dpToPx
import eu.ralnovik.android.R

/**
 * Two (or three) segments side by side; a pill slides under the selected one. The click
 * listeners of app.ui move the pill (applying one of the highlight sets) and report the new side.
 */
class KSegmentedControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ConstraintLayout(context, attrs) {

    /** Ordinals are page indexes: LEFT is the first page, RIGHT the second. */
    enum class SegmentSide { LEFT, RIGHT, CENTER }

    /**
     * The generated id lets the ConstraintSets refer to the pill. The pill is added to the layout
     * in init, after the segments have added themselves.
     */
    private val pill = View(context).apply { id = generateViewId(); background = rounded(0xFFFFFFFF.toInt()) }
    internal val left = segment()
    /**
     * A gone view in a chain takes no space, so left and right split the whole width between them.
     */
    internal val center = segment().apply { visibility = GONE }
    internal val right = segment()
    /**
     * Builds a new list on each read.
     */
    val segments get() = listOf(left, center, right)

    /** 3 when the center segment shows, else 2. */
    val segmentCount: Int get() = if (center.visibility == VISIBLE) 3 else 2

    /**
     * LEFT matches leftHighlight, which init applies.
     */
    var selectedPosition: SegmentSide = SegmentSide.LEFT

    /**
     * A no-op until a listener is set.
     */
    private var positionListener: (SegmentSide) -> Unit = {}

    /**
     * Each set is a full clone of the layout taken in placePill, so applying one also restores
     * every other constraint to that snapshot.
     */
    val leftHighlight = ConstraintSet()
    val centerHighlight = ConstraintSet()
    val rightHighlight = ConstraintSet()

    init {
        background = rounded(0xFFE1E6EC.toInt())
        val padding = dpToPx(4)
        setPadding(padding, padding, padding, padding)
        // Index 0 draws first, so the pill sits behind the segment labels.
        addView(pill, 0)
        ConstraintSet().apply {
            clone(this@KSegmentedControl)
            createHorizontalChain(
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                intArrayOf(left.id, center.id, right.id), null, ConstraintSet.CHAIN_SPREAD,
            )
            for (view in listOf(left, center, right)) {
                // A width of 0 with weight 1 gives each visible segment an equal share: 300 px of
                // inner width is 150 each with two segments, or 100 each with three.
                constrainWidth(view.id, 0)
                setHorizontalWeight(view.id, 1f)
                connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }
        }.applyTo(this)
        // Must follow the chain's applyTo, because placePill clones the current layout and each
        // highlight must already contain the chain.
        placePill(leftHighlight, left)
        placePill(centerHighlight, center)
        placePill(rightHighlight, right)
        leftHighlight.applyTo(this)
        // Wired here with the no-op listener. The centre and right listener objects receive the
        // listener function when they are built, so setOnPositionChangeListener wires them again;
        // the left lambda reads the field at click time.
        wireListeners()
        // Screens whose code names no segment label give them in the layout.
        context.obtainStyledAttributes(attrs, R.styleable.KSegmentedControl).apply {
            // Only the left and right labels come from attributes; a missing attribute leaves the
            // label as it is.
            getText(R.styleable.KSegmentedControl_leftText)?.let { left.text = it }
            getText(R.styleable.KSegmentedControl_rightText)?.let { right.text = it }
            recycle()
        }
    }

    fun setLeftText(leftText: CharSequence) {
        left.text = leftText
    }

    fun setRightText(rightText: CharSequence) {
        right.text = rightText
    }

    /** Called with the new side each time the user picks another segment. */
    fun setOnPositionChangeListener(listener: (SegmentSide) -> Unit) {
        positionListener = listener
        // Rebuilds the centre and right click listeners so that they carry the new function.
        wireListeners()
    }

    val currentPosition: Int get() = selectedPosition.ordinal

    /** Selects the segment of that ordinal (a pager page), without telling the listener. */
    fun setCurrentPosition(position: Int) {
        // A position outside 0 to 2 throws IndexOutOfBoundsException.
        val side = SegmentSide.entries[position]
        selectedPosition = side
        // Moves the pill without a transition, so it jumps.
        when (side) {
            SegmentSide.LEFT -> leftHighlight
            SegmentSide.RIGHT -> rightHighlight
            SegmentSide.CENTER -> centerHighlight
        }.applyTo(this)
    }

    private fun wireListeners() {
        left.setOnClickListener {
            // Tapping the segment already selected does nothing.
            if (selectedPosition != SegmentSide.LEFT) {
                // The transition starts before the set is applied, so the pill's move is animated;
                // a null transition uses the default one.
                TransitionManager.beginDelayedTransition(this, null)
                leftHighlight.applyTo(this)
                // The listener runs before selectedPosition changes, so while it runs,
                // selectedPosition still reads the old side.
                positionListener(SegmentSide.LEFT)
                selectedPosition = SegmentSide.LEFT
            }
        }
        center.setOnClickListener(CenterSegmentClickListener(this, positionListener))
        right.setOnClickListener(RightSegmentClickListener(this, positionListener))
    }

    private fun segment() = AppCompatTextView(context).apply {
        id = generateViewId()
        gravity = Gravity.CENTER
        val padding = dpToPx(8)
        setPadding(padding, padding, padding, padding)
        // Each segment adds itself on creation, so the order of the property declarations sets the
        // child order.
        addView(this)
    }

    private fun placePill(set: ConstraintSet, segment: View) {
        // Cloning the current layout keeps every other view where it is; only the pill's
        // constraints differ between the three sets.
        set.clone(this)
        // A width and height of 0 make the pill stretch between the four edges connected below, so
        // it exactly covers the segment.
        set.constrainWidth(pill.id, 0)
        set.constrainHeight(pill.id, 0)
        set.connect(pill.id, ConstraintSet.LEFT, segment.id, ConstraintSet.LEFT)
        set.connect(pill.id, ConstraintSet.RIGHT, segment.id, ConstraintSet.RIGHT)
        set.connect(pill.id, ConstraintSet.TOP, segment.id, ConstraintSet.TOP)
        set.connect(pill.id, ConstraintSet.BOTTOM, segment.id, ConstraintSet.BOTTOM)
    }

    private fun rounded(color: Int) = GradientDrawable().apply {
        setColor(color)
        // The 16 dp corner radius is shared by the control's background and the pill.
        cornerRadius = dpToPx(16).toFloat()
    }
}
