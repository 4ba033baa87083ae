/*
 * Draws a 2 dp rectangular outline along the view's edges. The color comes from the
 * customBorderColor XML attribute when it is set, otherwise from the remote config's secondary
 * color, and otherwise black. The attribute is read once at construction, while the path and paint
 * are reset and reused on every draw.
 */
package com.pelreto.infiny.ui.live

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View

import com.pelreto.infiny.R
import com.pelreto.infiny.codebase.AppConfig

class BorderedView(context: Context?, attrs: AttributeSet?): View(context, attrs) {

    private val mPath:Path = Path()
    private val mPaint:Paint = Paint()
    /**
     * Stays null unless the attribute is present, so onDraw then uses the remote color.
     */
    private var customBorderColor:Int? = null

    init {

        context?.let {
            val a = it.obtainStyledAttributes(attrs, R.styleable.BorderedView)
            a?.let {
                if (a.hasValue(R.styleable.BorderedView_customBorderColor)) {
                    customBorderColor = a.getColor(R.styleable.BorderedView_customBorderColor, Color.TRANSPARENT)
                }
                // Returns the typed array once its single value has been read.
                a.recycle()
            }
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mPaint.style = Paint.Style.FILL
        mPaint.color = Color.TRANSPARENT
        canvas.drawPaint(mPaint)

        mPath.reset()
        mPath.moveTo(0f,0f)
        mPath.lineTo(width.toFloat(), 0f)
        mPath.lineTo(width.toFloat(), height.toFloat())
        mPath.lineTo(0f, height.toFloat())


        // Converts 2 dp to pixels, so a display density of 2.0 gives a 4 px stroke.
        mPaint.strokeWidth =  TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            2F,
            context.resources.displayMetrics
        )

        mPaint.pathEffect = null


        // Color.parseColor throws IllegalArgumentException if the remote secondary string is not a
        // valid color.
        mPaint.color = this.customBorderColor ?: Color.parseColor(AppConfig.shared.remote?.colors?.secondary ?: "#000000")
        mPaint.style = Paint.Style.STROKE
        // Closing the path adds the left edge back to the origin, so the outline has four sides.
        mPath.close()
        canvas.drawPath(mPath,  mPaint)
    }
}
