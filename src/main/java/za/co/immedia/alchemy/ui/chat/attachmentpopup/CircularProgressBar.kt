/*
 * Draws an arc that a linear animator grows from 0 to 360 degrees over the given time, and the
 * view is redrawn on each frame. Starting again cancels any running animation. Leaving the window
 * stops it.
 */
package za.co.immedia.alchemy.ui.chat.attachmentpopup

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import za.co.immedia.alchemy.R

/** A ring that fills clockwise over the length of the audio being played. */
class CircularProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 3 dp converted to pixels, e.g. 9 px at density 3.
        strokeWidth = 3 * resources.displayMetrics.density
        color = ContextCompat.getColor(context, R.color.colorAccent)
    }
    private val bounds = RectF()
    private var animator: ValueAnimator? = null
    private var sweep = 0f

    fun start(durationMs: Int) {
        // The old animator is cancelled so two animators never drive the sweep at once, and the
        // ring restarts from zero.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = durationMs.toLong()
            interpolator = LinearInterpolator()
            addUpdateListener { sweep = it.animatedValue as Float; invalidate() }
            start()
        }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the stroke is inset on each side so the ring is not clipped. For example, a 9 px
        // stroke in a 100 px view gives an arc box from 4.5 to 95.5.
        val inset = paint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        // -90 degrees starts the arc at twelve o'clock, and a positive sweep runs clockwise.
        canvas.drawArc(bounds, -90f, sweep, false, paint)
    }
}
