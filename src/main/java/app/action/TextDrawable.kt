package app.action

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

// Drawable that draws a single line of text
class TextDrawable(var paint: Paint, var baselineOffset: Int = 0) : Drawable() {
    /**
     * Every assignment to text resizes and redraws the drawable, even when the value is unchanged.
     */
    var text: String by DrawableBinding(null, "", this)

    override fun setAlpha(alpha: Int) {
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun getIntrinsicHeight(): Int {
        return paint.textSize.toInt()
    }

    override fun getIntrinsicWidth(): Int {
        // Add a fixed padding to the measured text width
        return paint.measureText(text).toInt() + 10
    }

    override fun setColorFilter(cf: ColorFilter?) {

    }

    override fun draw(canvas: Canvas) {
        // The baseline sits baselineOffset pixels below the clip top, so a clip top of 40 with an
        // offset of 12 draws at y 52.
        canvas.drawText(
            text,
            0f,
            baselineOffset.plus(canvas.clipBounds.top).toFloat(),
            paint
        )
    }
}
