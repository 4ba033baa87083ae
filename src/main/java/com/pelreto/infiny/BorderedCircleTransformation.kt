/*
 * Picasso transformation that crops a bitmap to its central square, paints that square as a circle
 * through a bitmap shader and strokes a white ring around the edge. A null input returns the
 * default profile drawable instead.
 */
package com.pelreto.infiny

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader

import com.pelreto.infiny.ui.live.dpToPixel
import com.squareup.picasso.Transformation

class BorderedCircleTransformation(val context: Context) :
    Transformation {
    override fun transform(source: Bitmap?): Bitmap {
        if (source == null)
            return BitmapFactory.decodeResource(context.resources, R.drawable.ic_infiny_profile_user)

        val paint = Paint()

        val border = 8.dpToPixel.toFloat()

        // Center crop example: a 400x300 source gives a size of 300, an x of 50 and a y of 0, so
        // the shader is shifted 50 pixels left and the middle 300 columns fill the circle.
        val size = Math.min(source.width, source.height)
        val x = (source.width - size) / 2f
        val y = (source.height - size) / 2f

        val squaredBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)

        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        paint.isAntiAlias = true

        if (x != 0f || y != 0f) {
            val shader = paint.shader
            val shaderMatrix = Matrix()
            shaderMatrix.setTranslate(-x, -y)
            shader.setLocalMatrix(shaderMatrix)
        }

        val canvas = Canvas(squaredBitmap)
        val center = (size / 2f)
        canvas.drawCircle(center, center, center, paint)
        if (source != squaredBitmap) {
            // Picasso expects the input to be recycled when a different bitmap is returned.
            source.recycle()
        }

        val borderPaint = Paint()
        borderPaint.color = Color.WHITE
        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = border
        borderPaint.isAntiAlias = true

        // The stroke straddles its path, so pulling the radius in by half the border keeps the
        // whole ring inside the bitmap.
        canvas.drawCircle(center, center, center - (border / 2), borderPaint)

        return squaredBitmap
    }

    override fun key(): String {
        return "BorderedCircleTransformation"
    }

}
