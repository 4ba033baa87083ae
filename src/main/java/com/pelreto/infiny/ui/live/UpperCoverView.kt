/*
 * Paints a two-colour diagonal cover at a quarter opacity, split along the line from the top-right
 * to the bottom-left corner. The upper-left triangle takes the primary remote colour and the
 * lower-right the secondary, each falling back to black when the remote config lacks it.
 */
package com.pelreto.infiny.ui.live

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.pelreto.infiny.codebase.AppConfig

class UpperCoverView(context: Context?, attrs: AttributeSet?) :
    View(context, attrs) {

    private val mBackgroundPaint: Paint = Paint()
    private val mPrimaryPaint: Paint = Paint()
    private val mSecondaryPaint: Paint = Paint()
    private val mPrimaryPath: Path = Path()
    private val mSecondaryPath: Path = Path()

    init {
        alpha = 0.25f
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        mBackgroundPaint.style = Paint.Style.FILL
        mBackgroundPaint.color = Color.TRANSPARENT
        canvas.drawPaint(mBackgroundPaint)

        // Paths are rebuilt on every draw so they follow the current width and height.
        mPrimaryPath.reset()
        mPrimaryPath.moveTo(0f, 0f)
        mPrimaryPath.lineTo(this.width.toFloat(), 0f)
        mPrimaryPath.lineTo(0f, this.height.toFloat())
        // With FILL_AND_STROKE the 3px stroke extends each triangle 1.5px past its outline, so the
        // two overlap along the diagonal instead of leaving a seam; the secondary, drawn second,
        // covers the overlap.
        mPrimaryPaint.strokeWidth = 3f
        mPrimaryPaint.pathEffect = null
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a
        // malformed remote colour fails the draw.
        mPrimaryPaint.color = Color.parseColor(
            AppConfig.shared.remote?.colors?.primary ?: "#000000"
        )
        mPrimaryPaint.style = Paint.Style.FILL_AND_STROKE
        mPrimaryPath.close()
        canvas.drawPath(mPrimaryPath, mPrimaryPaint)

        mSecondaryPath.reset()
        mSecondaryPath.moveTo(this.width.toFloat(), 0f)
        mSecondaryPath.lineTo(0f, this.height.toFloat())
        mSecondaryPath.lineTo(this.width.toFloat(), this.height.toFloat())
        mSecondaryPaint.strokeWidth = 3f
        mSecondaryPaint.pathEffect = null
        mSecondaryPaint.color = Color.parseColor(
            AppConfig.shared.remote?.colors?.secondary ?: "#000000"
        )
        mSecondaryPaint.style = Paint.Style.FILL_AND_STROKE
        mSecondaryPath.close()
        canvas.drawPath(mSecondaryPath, mSecondaryPaint)
    }

}
