/*
 * Draws a horizontally scrolling timeline whose center marker shows a moment in time, advances it
 * one second per real second, and lets the user drag it or pinch to change the zoom level. The
 * shown time is a base DateTime plus a pixel offset, converted through the current TimelineScale.
 * The tick animator moves the offset across one second's worth of pixels and then adds that second
 * to the base time; scrolling moves the offset freely; scaling folds the offset into the base
 * time. One-finger events go to the gesture detector and multi-finger events to the scale
 * detector, and the mIsScrolling and mIsScaling flags stop the tick from advancing or restarting
 * while either is active. TimelineScaleManager holds the ordered zoom levels the view steps
 * through.
 */
package com.pelreto.infiny.ui.live

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.core.animation.doOnCancel
import androidx.core.view.GestureDetectorCompat
import com.pelreto.infiny.R
import com.pelreto.infiny.TimelineSongsManager
import com.pelreto.infiny.codebase.getSecondsSince1970
import org.joda.time.DateTime
import kotlin.math.roundToInt

class InfinyTimelineView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {
    companion object {
        const val TAG = "InfinyTimelineView"
    }

    private val mBackgroundPaint: Paint by lazy {
        createBackgroundPaint()
    }

    private val mBordersHeight: Float? by lazy {
        createBordersHeight(context)
    }

    private val mTextPaint: Paint by lazy {
        createTextPaint(context)
    }

    private val mLiveMarkerPaint: Paint by lazy {
        createLiveMarkerPaint(context)
    }

    private val mTimeBarPaint: Paint by lazy {
        createTimeBarPaint(context)
    }

    private val mHorizontalBarPaint: Paint by lazy {
        createHorizontalBarPaint(context)
    }

    /**
     * Pixels the marks are shifted left of their base positions; a positive value means a later
     * time under the center marker. The tick, scrolling and setTimestamp write it, and pinch
     * scaling and each tick's end reset it to zero.
     */
    private var mTimelineOffset: Float = 0f

    /**
     * Base time that offset zero puts under the center marker; setTimestamp, each finished tick
     * (one second on) and pinch scaling replace it.
     */
    private var mInitialDrawDateTime = DateTime.now()

    /**
     * Converts the offset to seconds through the scale: with xSteps 100 px,
     * stepSecondsRepresentation 10 and an offset of 150 px, the result is the base time plus 1.5 ×
     * 10 = 15 seconds, rounded to whole seconds.
     */
    val currentDateTime: DateTime
        get() {
            val scale = mTimelineScale.xSteps
            val offset = mTimelineOffset
            return mInitialDrawDateTime.plusSeconds(((offset / scale) * mTimelineScale.stepSecondsRepresentation).roundToInt())
        }

    /**
     * Holds one of the shared level objects from TimelineScaleManager, so writes to its xSteps
     * persist in that list and are seen when the level is chosen again.
     */
    private var mTimelineScale: TimelineScaleManager.TimelineScale = TimelineScaleManager.getDefaultScale()

    private var mInitialScaleFactor: Float = 1f

    /**
     * Receives the center time as dd/MM/yyyy HH:mm:ss, first letter capitalized, after every draw
     * made outside scaling.
     */
    var currentDateTimeUpdated: ((String) -> Unit)? = null

    private var mGestureDetector: GestureDetectorCompat? = null
    private var mScaleGestureDetector: ScaleGestureDetector? = null

    private var mTimelineAnimator: ValueAnimator? = null

    /**
     * Set by the first scroll callback and cleared when the single finger lifts; while set, a
     * finished tick neither advances the base time nor restarts.
     */
    private var mIsScrolling = false

    /**
     * Set by a pinch start or an animated scale change and cleared when either ends; it blocks
     * tick restarts and the currentDateTimeUpdated callback.
     */
    private var mIsScaling = false

    /**
     * Receives the center time in seconds as a decimal string on a fling, or when a drag ends at a
     * time not later than now.
     */
    var timestampPicked: ((String) -> Unit)? = null

    /**
     * Moves to the next, coarser level; at the last level nextOf returns null and nothing changes.
     */
    fun goNextScale() {
        val nextScale = TimelineScaleManager.nextOf(mTimelineScale) ?: return
        changeScaleAnimated(nextScale, true)
    }

    /**
     * Moves to the previous, finer level, doing nothing at the first one.
     */
    fun goPreviousScale() {
        val previousScale = TimelineScaleManager.previousOf(mTimelineScale) ?: return
        changeScaleAnimated(previousScale, false)
    }

    /**
     * Stops the tick, then animates the new level's xSteps over 300 ms so the marks slide into
     * their new spacing; when that ends, the tick restarts and scaling is over.
     */
    private fun changeScaleAnimated(newScale: TimelineScaleManager.TimelineScale, up: Boolean) {
        stopAnimation()
        mIsScaling = true

        mTimelineScale = newScale

        // Going up runs from maxScale down to minScale, going down the other way; at a display
        // density of 2, stepping up to the one-minute level runs xSteps from 90 px to 70 px.
        val startScale = if (up) newScale.maxScale else newScale.minScale
        val endScale = if (up) mTimelineScale.minScale else mTimelineScale.maxScale

        mTimelineScale.xSteps = startScale

        ValueAnimator.ofFloat(startScale, endScale).also {
            it.duration = 300L

            it.addUpdateListener {
                val scale = it.animatedValue as? Float ?: return@addUpdateListener
                mTimelineScale.xSteps = scale
                invalidate()
            }

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    startAnimation()
                    mIsScaling = false
                }
            })

            it.start()
        }
    }


    /**
     * The detectors are built only with a non-null context; without them onTouchEvent still
     * consumes every event, but nothing moves.
     */
    init {
        Log.d(TAG, "----Initial time: ${mInitialDrawDateTime?.toString("HH:mm:ss")}")


        context?.let {
            mGestureDetector = GestureDetectorCompat(it, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent): Boolean {
                    Log.d(TAG, "onDown: ${e.action}")
                    return true
                }

                override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                    // On the first scroll of a drag the tick is stopped: end() jumps it to its end
                    // value and runs its end listener, which zeroes the offset but, with
                    // mIsScrolling already set, neither advances the base time nor restarts. Its
                    // listeners are then removed.
                    if (!mIsScrolling) {
                        mIsScrolling = true
                        mTimelineAnimator?.also {
                            it.end()
                            it.cancel()
                            it.removeAllListeners()
                        }
                    }

                    // Scrolling is damped to 70%: moving a finger 100 px left gives distanceX 100
                    // and moves the offset 70 px, which at 10 px per second is 7 seconds later.
                    mTimelineOffset += distanceX * 0.7f

                    invalidate()

                    Log.d(TAG, "-----")
                    Log.d(TAG, "onScroll: $e1")
                    Log.d(TAG, "onScroll: $e2")
                    Log.d(TAG, "-----")
                    return true
                }

                override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                    Log.d(TAG, "-----")
                    Log.d(TAG, "onFling: $e1")
                    Log.d(TAG, "onFling: $e2")
                    Log.d(TAG, "-----")

                    // Reports the time under the marker when the fling is detected; the fling's
                    // velocity moves nothing, and super returns false.
                    timestampPicked?.invoke(currentDateTime.getSecondsSince1970().toString())

                    return super.onFling(e1, e2, velocityX, velocityY)
                }
            })

            mScaleGestureDetector = ScaleGestureDetector(it, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    Log.d(TAG, "onScaleBegin")
                    mInitialScaleFactor = 1f

                    // A pinch stops the tick the same way a scroll does, with mIsScaling keeping
                    // its end listener from advancing or restarting.
                    if (!mIsScaling) {
                        mIsScaling = true
                        mTimelineAnimator?.also {
                            it.end()
                            it.cancel()
                            it.removeAllListeners()
                        }
                    }

                    return true
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    Log.d(TAG, "onScale: ${detector.scaleFactor}")
                    Log.d(TAG, "mInitialScaleFactor: $mInitialScaleFactor")
                    Log.d(TAG, "scaleFactor: ${detector.scaleFactor}")

                    // Each scale event nudges xSteps by scaleFactor × 1.7 px, down when the
                    // fingers have moved together and up when apart: at xSteps 100 px, a factor of
                    // 0.95 gives 100 − 1.615 = 98.385.
                    val addedScaleValue = detector.scaleFactor * 1.7f
                    var newScaleValue = mTimelineScale.xSteps
                    newScaleValue += if (detector.scaleFactor < 1f) {
                        -addedScaleValue
                    } else {
                        addedScaleValue
                    }

                    Log.d(TAG, "addedScaleValue: $addedScaleValue")
                    Log.d(TAG, "newScale: $newScaleValue")

                    // Leaving the level's range switches levels instead of setting xSteps. Below
                    // minScale moves to the coarser next level at its maxScale, and above maxScale
                    // to the finer previous level at its minScale. At either end of the list the
                    // event is left unhandled.
                    if (newScaleValue < mTimelineScale.minScale) {
                        mTimelineScale = TimelineScaleManager.nextOf(mTimelineScale) ?: run {
                            Log.d(TAG, "No next scale, cancelling")
                            return false
                        }
                    } else if (newScaleValue > mTimelineScale.maxScale) {
                        mTimelineScale = TimelineScaleManager.previousOf(mTimelineScale) ?: run {
                            Log.d(TAG, "No previous scale, cancelling")
                            return false
                        }
                    } else {
                        mTimelineScale.xSteps = newScaleValue
                    }

                    // Folds the offset into the base time, converted with the scale just chosen,
                    // so each pinch step starts again from offset zero.
                    mInitialDrawDateTime = currentDateTime
                    mTimelineOffset = 0f

                    invalidate()

                    mInitialScaleFactor = detector.scaleFactor

                    // Returning false makes ScaleGestureDetector keep accumulating, so the next
                    // scaleFactor is measured from the span at the pinch's start rather than from
                    // this event.
                    return false
                }

                override fun onScaleEnd(detector: ScaleGestureDetector) {
                    Log.d(TAG, "onScaleEnd")
                }
            })
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        canvas.drawPaint(mBackgroundPaint)

        val horizontalCenter = canvas.width / 2f
        val verticalCenter = canvas.height / 2f

        val bottomY = canvas.height.toFloat()
        val topY = 0f

        canvas.drawLine(0f, verticalCenter, canvas.width.toFloat(), verticalCenter, mHorizontalBarPaint)

        // The left half comes first, then the right. When the base time sits exactly on a mark,
        // the right half starts one full interval out, so that mark is drawn only once.
        fillCanvas(this, canvas.width.toFloat(), canvas, bottomY, topY, true)
        fillCanvas(this, canvas.width.toFloat(), canvas, bottomY, topY, false)

        // The marker spans the full height, with its top 1 px left of center.
        canvas.drawLine(horizontalCenter - 1, topY, horizontalCenter, bottomY, mLiveMarkerPaint)

        val currentTimestamp = currentDateTime

        if (!mIsScaling) {
            currentDateTimeUpdated?.invoke(currentTimestamp.toString("dd/MM/yyyy HH:mm:ss").capitalize())
        }
    }

    // Draws the time marks and their labels from the center towards the left or the right edge
    private fun fillCanvas(view: InfinyTimelineView, maxWidth: Float, canvas: Canvas, bottom: Float, top: Float, left: Boolean) {
        val horizontalCenter = maxWidth / 2f

        val initialDrawDateTime = view.mInitialDrawDateTime
        val initialDrawTimestamp = initialDrawDateTime.getSecondsSince1970()
        val timestampStep = view.mTimelineScale.secondXStep
        // Marks are placed from the center minus the offset, so a larger offset slides them left.
        var lastLineX = horizontalCenter - view.mTimelineOffset

        // Seconds from the base time back to the previous mark when drawing leftwards, or forward
        // to the next mark when drawing rightwards; with a 30-second interval and a timestamp
        // whose remainder is 12, these are 12 and 18.
        fun getSecondsToZero(value: Int): Int {
            return if (left) {
                value % view.mTimelineScale.value
            } else {
                view.mTimelineScale.value - (value % view.mTimelineScale.value)
            }
        }

        val seconds = getSecondsToZero(initialDrawTimestamp)
        val offsetToZero = seconds * timestampStep
        var firstLineX = lastLineX - if (left) offsetToZero else (view.mTimelineScale.value - seconds) * timestampStep
        // Moves the first mark onto that interval boundary: at 10 px per second, the left mark
        // sits 120 px and the right mark 180 px from the shifted center.
        lastLineX += if (left) -offsetToZero else +offsetToZero

        while (if (left) firstLineX > -150f else firstLineX < maxWidth) {
            firstLineX += if (left) -view.mTimelineScale.xSteps else view.mTimelineScale.xSteps
        }

        // The label time moves by the same seconds, so the first mark is labeled with the boundary
        // time.
        var lastDateTime = initialDrawDateTime.let {
            val seconds = getSecondsToZero(initialDrawTimestamp)
            if (left) it.minusSeconds(seconds) else it.plusSeconds(seconds)
        }

        // Leftwards, marks continue until they pass 150 px beyond the edge, so labels drawn to the
        // right of lines just off screen still show; rightwards, they stop at the view width.
        while (if (left) lastLineX > -150f else lastLineX < maxWidth) {
            val xTextPadding = 10.dpTyped
            canvas.drawText(lastDateTime.toString(view.mTimelineScale.dateTimeFormat), lastLineX + xTextPadding, bottom - 15.dpTyped, mTextPaint)
            canvas.drawLine(lastLineX, top, lastLineX, bottom - 15.dpTyped, mTimeBarPaint)

            lastDateTime = if (left) {
                lastDateTime.minusSeconds(view.mTimelineScale.value)
            } else {
                lastDateTime.plusSeconds(view.mTimelineScale.value)
            }

            // Consecutive marks are value seconds apart, that is value × secondXStep pixels: 30 ×
            // 10 = 300 px on the default level at 10 px per second.
            lastLineX += if (left) {
                -(view.mTimelineScale.value * timestampStep)
            } else {
                view.mTimelineScale.value * timestampStep
            }
        }
    }

    /**
     * Always returns true, so the view keeps receiving the rest of each gesture.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return true
        }

        if (event.pointerCount == 1) {
            // With one finger, the lift that ends a drag is handled here and never reaches the
            // gesture detector; every other single-finger event goes to the detector.
            if (event.action == MotionEvent.ACTION_UP && mIsScrolling) {
                mIsScrolling = false

                // A drag ending after now is replaced by the timestamp that TimelineSongsManager's
                // providedTimestamp returns, if any, and the tick restarts.
                if (currentDateTime > DateTime.now()) {
                    TimelineSongsManager.shared.providedTimestamp?.invoke()?.let {
                        setTimestamp(it)
                    }
                    startAnimation()
                } else {
                    timestampPicked?.invoke(currentDateTime.getSecondsSince1970().toString())
                }
            } else {
                mGestureDetector?.onTouchEvent(event)
            }
        } else {
            // With several fingers, any finger lifting ends scaling and restarts the tick; all
            // other events drive the pinch.
            if (event.actionMasked == MotionEvent.ACTION_POINTER_UP || event.action == MotionEvent.ACTION_UP) {
                mIsScaling = false
                startAnimation()
            } else {
                mScaleGestureDetector?.onTouchEvent(event)
            }
        }

        return true
    }

    fun setTimestamp(timestamp: Int) {
        // Takes seconds; multiplying by 1000L yields milliseconds as a Long, so large second
        // counts do not overflow Int.
        mInitialDrawDateTime = DateTime(timestamp * 1000L)
        mTimelineOffset = 0f
        // Detaching the listeners keeps the dropped tick's end callback from advancing the base
        // time or restarting.
        mTimelineAnimator?.removeAllListeners()
        mTimelineAnimator = null

        Log.d(TAG, "Setting timestamp: $mInitialDrawDateTime")

        invalidate()
    }

    fun startAnimation() {
        Log.d(TAG, "Starting animation with timestamp: $mInitialDrawDateTime")
        val timestampStep = mTimelineScale.secondXStep
        mTimelineAnimator?.removeAllListeners()
        mTimelineAnimator = null

        // One tick moves the offset from 0 to secondXStep, exactly one second at the current
        // scale; at 10 px per second, the marks slide 10 px left.
        ValueAnimator.ofFloat(0f, timestampStep).also {
            var durationScale = 1f

            runCatching {
                val scale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f)
                if (scale != 0f) {
                    durationScale = scale
                }
            }

            // The duration is divided by the system animator duration scale, which the platform
            // multiplies back in, so a tick lasts about a real second; a failed read or a scale of
            // 0 leaves 1000 ms.
            it.duration = (1000 / durationScale).toLong()

            it.addUpdateListener {
                val offset = it.animatedValue as? Float ?: return@addUpdateListener
                mTimelineOffset = offset
                invalidate()
            }

            it.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {

                }

                // At the end, the pixel second is traded for a real one: the offset returns to
                // zero, and the base time gains a second unless a scroll or pinch is in progress.
                override fun onAnimationEnd(animation: Animator) {
                    mTimelineOffset = 0f
                    if (!mIsScrolling && !mIsScaling) {
                        mInitialDrawDateTime = (mInitialDrawDateTime ?: DateTime.now()).plusSeconds(1)
                        // On API 26 and later, the same animator restarts with its listeners;
                        // earlier releases build a fresh one through startAnimation.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            it.start()
                        } else {
                            startAnimation()
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationStart(animation: Animator) {
                    // Do nothing
                }
            })

            it.doOnCancel { }

            it.start()

            mTimelineAnimator = it
        }
    }

    /**
     * Stops the tick and returns the time under the marker as given by getSecondsSince1970.
     */
    fun stopAnimation(): Int {
        mTimelineAnimator?.removeAllListeners()
        // Cancelled after its listeners are gone, so the tick neither moves the offset on nor ends.
        mTimelineAnimator?.cancel()

        mTimelineAnimator = null

        Log.d(TAG, "Saving timestamp: $mInitialDrawDateTime")

        return currentDateTime.getSecondsSince1970()
    }

    /**
     * Zoom levels and stepping between them, ordered from the shortest mark interval to the
     * longest.
     */
    class TimelineScaleManager {
        enum class TimelineLevelUnit {
            SECOND, MINUTE, HOUR, DAY
        }

        /**
         * value is the interval between labeled marks, stepSecondsRepresentation the seconds that
         * xSteps pixels stand for, and minScale and maxScale the range xSteps may take, given in
         * dp and held as pixels.
         */
        data class TimelineScale(
            val unit: TimelineLevelUnit,
            var value: Int,
            val stepSecondsRepresentation: Int,
            var maxScale: Float = 2.5f * 2.0f,
            var minScale: Float = 2.5f,
            var xSteps: Float = 0f,
            val scaleFactor: Float = 0.2f
        ) {
            var dateTimeFormat: String

            /**
             * Pixels per second: 100 px over 10 seconds gives 10.
             */
            val secondXStep: Float
                get() = xSteps / stepSecondsRepresentation

            init {
                // The bounds are converted with the system display metrics, not the view's.
                maxScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, maxScale, Resources.getSystem().displayMetrics)
                minScale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, minScale, Resources.getSystem().displayMetrics)
                // The initial xSteps uses value before it is turned into seconds below, so an HOUR
                // level with value 1 starts at maxScale / 60.
                xSteps = when (unit) {
                    TimelineLevelUnit.SECOND, TimelineLevelUnit.MINUTE -> maxScale
                    TimelineLevelUnit.HOUR -> maxScale / (value * 60)
                    TimelineLevelUnit.DAY -> maxScale / (value * 24 * 60)
                }

                dateTimeFormat = when (unit) {
                    TimelineLevelUnit.SECOND -> "HH:mm:ss"
                    TimelineLevelUnit.MINUTE -> "HH:mm"
                    TimelineLevelUnit.HOUR -> "HH:mm"
                    TimelineLevelUnit.DAY -> "dd-MM-yyyy"
                }

                // From here on, value counts seconds: MINUTE 5 becomes 300 and DAY 1 becomes
                // 86400.
                value = when (unit) {
                    TimelineLevelUnit.SECOND -> value
                    TimelineLevelUnit.MINUTE -> value * 60
                    TimelineLevelUnit.HOUR -> value * 60 * 60
                    TimelineLevelUnit.DAY -> value * 60 * 60 * 24
                }
            }
        }
        companion object {
            /**
             * The arguments are unit, interval count, seconds per xSteps, then maxScale and
             * minScale in dp.
             */
            private val levels = listOf(
                TimelineScale(TimelineLevelUnit.SECOND, 20, 2, 5f * 2f, 4f * 2),
                TimelineScale(TimelineLevelUnit.SECOND, 30, 10, 5f * 10f, 5f * 5f, scaleFactor = 0.6f),
                TimelineScale(TimelineLevelUnit.MINUTE, 1, 30, 5f * 9f, 5f * 7f, scaleFactor = 0.8f),
                TimelineScale(TimelineLevelUnit.MINUTE, 5, 150, 5f * 9f, 5f * 7f, scaleFactor = 1f),
                TimelineScale(TimelineLevelUnit.MINUTE, 30, 900, 5f * 9f, 5f * 7f, scaleFactor = 1f),
                TimelineScale(TimelineLevelUnit.HOUR, 1, 1 * 60 * 30, 5f * 10f, 5f * 7f, scaleFactor = 5f),
                TimelineScale(TimelineLevelUnit.HOUR, 9, 1 * 60 * 30 * 9, 5f * 14f, 5f * 10f, scaleFactor = 5f),
                TimelineScale(TimelineLevelUnit.DAY, 1, 1 * 60 * 60 * 12, 5f * 14f, 5f * 10f, scaleFactor = 5f),
                TimelineScale(TimelineLevelUnit.DAY, 2, 1 * 60 * 60 * 24, 5f * 14f, 5f * 10f, scaleFactor = 5f),
            )

            fun getDefaultScale() = levels[1]

            /**
             * Sets xSteps on the shared list entry it returns, so entering a coarser level starts
             * at its widest spacing.
             */
            fun nextOf(scale: TimelineScale): TimelineScale? {
                return if (levels.indexOf(scale) == levels.size - 1) null else levels[levels.indexOf(scale) + 1].apply {
                    xSteps = maxScale
                }
            }

            /**
             * Entering a finer level starts at its narrowest spacing.
             */
            fun previousOf(scale: TimelineScale): TimelineScale? {
                return if (levels.indexOf(scale) == 0) null else levels[levels.indexOf(scale) - 1].apply {
                    xSteps = minScale
                }
            }
        }
    }
}

// The view passes its nullable constructor context; sizes use the system metrics like the scales.
private fun createBackgroundPaint() = Paint().apply { color = Color.TRANSPARENT }

private fun createBordersHeight(context: Context?): Float? = 15.dpTyped.toFloat()

private fun createTextPaint(context: Context?) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    // The text is 11 sp, converted with the system display metrics.
    textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, Resources.getSystem().displayMetrics)
}

private fun createLiveMarkerPaint(context: Context?) = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    // Uses the app accent color when a context exists, and yellow otherwise.
    color = context?.resources?.getColor(R.color.colorAccent) ?: Color.YELLOW
    strokeWidth = 2.dpTyped.toFloat()
}

private fun createTimeBarPaint(context: Context?) = Paint().apply {
    color = Color.LTGRAY
    strokeWidth = 1.dpTyped.toFloat()
}

private fun createHorizontalBarPaint(context: Context?) = Paint().apply {
    // The middle horizontal line is white at alpha 0x33, about 20% opacity.
    color = Color.argb(0x33, 0xFF, 0xFF, 0xFF)
    strokeWidth = 1.dpTyped.toFloat()
}
