/*
 * Builds property animators for a view: scale-and-rotation wobbles, a horizontal shake, and
 * repeating grow or shrink pulses. Each function describes a property as a list of keyframes. In
 * each keyframe the first number is the fraction of elapsed time and the second is the absolute
 * value the property reaches then; values between keyframes are interpolated. The keyframe holders
 * are bundled into one ObjectAnimator so all properties share one clock. Nothing is started here
 * and no state is kept between calls, so the caller starts, cancels and releases each returned
 * animator.
 */
package com.mivemex.library_tool.tools

import android.animation.Keyframe
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

object AnimatorUtil {

    /**
     * Delegates with shakeFactor left at 1, so the rotation swings between -3 and +3 degrees.
     */
    fun shake(view: View, duration: Long = 1000): ObjectAnimator {
        return shakeScaleAndRotation(view, duration = duration)
    }

    /**
     * shakeFactor multiplies every rotation keyframe and leaves scale untouched; for example,
     * shakeFactor 2 makes the view swing between -6 and +6 degrees.
     */
    fun shakeScaleAndRotation(view: View, shakeFactor: Float = 1f, duration: Long = 1000): ObjectAnimator {
        // The view squeezes to 90% for the first fifth of the run, holds at 110% from 30% to 90%
        // of the time while it rotates, and settles back at 1.
        val scaleXKeyframe = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )
        // Mirrors scaleXKeyframe value for value; if the two differ, the view stretches unevenly
        // instead of scaling uniformly.
        val scaleYKeyframe = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.1f, 0.9f),
            Keyframe.ofFloat(0.2f, 0.9f),
            Keyframe.ofFloat(0.3f, 1.1f),
            Keyframe.ofFloat(0.4f, 1.1f),
            Keyframe.ofFloat(0.5f, 1.1f),
            Keyframe.ofFloat(0.6f, 1.1f),
            Keyframe.ofFloat(0.7f, 1.1f),
            Keyframe.ofFloat(0.8f, 1.1f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(1f, 1f)
        )
        // Leans to -3 degrees while the view is squeezed, then changes side every tenth of the
        // duration from 0.4 to 0.9; starting and ending at 0 leaves the view upright.
        val rotationKeyframe = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(0.1f, -3f * shakeFactor),
            Keyframe.ofFloat(0.2f, -3f * shakeFactor),
            Keyframe.ofFloat(0.3f, -3f * shakeFactor),
            Keyframe.ofFloat(0.4f, 3f * shakeFactor),
            Keyframe.ofFloat(0.5f, -3f * shakeFactor),
            Keyframe.ofFloat(0.6f, 3f * shakeFactor),
            Keyframe.ofFloat(0.7f, -3f * shakeFactor),
            Keyframe.ofFloat(0.8f, 3f * shakeFactor),
            Keyframe.ofFloat(0.9f, -3f * shakeFactor),
            Keyframe.ofFloat(1.0f, 0f)
        )
        // Values are absolute, so a view that was already scaled or rotated jumps to these values
        // at the start and finishes at scale 1 and rotation 0.
        return ObjectAnimator.ofPropertyValuesHolder(
            view, scaleXKeyframe, scaleYKeyframe, rotationKeyframe
        ).setDuration(duration)
    }


    /**
     * Same as shake, but uses the variant whose scale swells instead of squeezing.
     */
    fun shake2(view: View, duration: Long = 1000): ObjectAnimator {
        return shakeScaleAndRotation2(view, duration = duration)
    }

    /**
     * The rotation track is identical to shakeScaleAndRotation; only the scale track differs.
     */
    fun shakeScaleAndRotation2(view: View, shakeFactor: Float = 1f, duration: Long = 1000): ObjectAnimator {
        // Grows by 0.05 every 5% of the time, up to 1.5 at the midpoint, then mirrors back to 1;
        // with the default 1000 ms the peak falls at 500 ms.
        val scaleXKeyframe = PropertyValuesHolder.ofKeyframe(
            View.SCALE_X,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.05f, 1.05f),
            Keyframe.ofFloat(0.1f, 1.1f),
            Keyframe.ofFloat(0.15f, 1.15f),
            Keyframe.ofFloat(0.2f, 1.2f),
            Keyframe.ofFloat(0.25f, 1.25f),
            Keyframe.ofFloat(0.3f, 1.3f),
            Keyframe.ofFloat(0.35f, 1.35f),
            Keyframe.ofFloat(0.4f, 1.4f),
            Keyframe.ofFloat(0.45f, 1.45f),
            Keyframe.ofFloat(0.5f, 1.5f),
            Keyframe.ofFloat(0.55f, 1.45f),
            Keyframe.ofFloat(0.6f, 1.4f),
            Keyframe.ofFloat(0.65f, 1.35f),
            Keyframe.ofFloat(0.7f, 1.3f),
            Keyframe.ofFloat(0.75f, 1.25f),
            Keyframe.ofFloat(0.8f, 1.2f),
            Keyframe.ofFloat(0.85f, 1.15f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(0.95f, 1.05f),
            Keyframe.ofFloat(1f, 1f)
        )
        val scaleYKeyframe = PropertyValuesHolder.ofKeyframe(
            View.SCALE_Y,
            Keyframe.ofFloat(0f, 1f),
            Keyframe.ofFloat(0.05f, 1.05f),
            Keyframe.ofFloat(0.1f, 1.1f),
            Keyframe.ofFloat(0.15f, 1.15f),
            Keyframe.ofFloat(0.2f, 1.2f),
            Keyframe.ofFloat(0.25f, 1.25f),
            Keyframe.ofFloat(0.3f, 1.3f),
            Keyframe.ofFloat(0.35f, 1.35f),
            Keyframe.ofFloat(0.4f, 1.4f),
            Keyframe.ofFloat(0.45f, 1.45f),
            Keyframe.ofFloat(0.5f, 1.5f),
            Keyframe.ofFloat(0.55f, 1.45f),
            Keyframe.ofFloat(0.6f, 1.4f),
            Keyframe.ofFloat(0.65f, 1.35f),
            Keyframe.ofFloat(0.7f, 1.3f),
            Keyframe.ofFloat(0.75f, 1.25f),
            Keyframe.ofFloat(0.8f, 1.2f),
            Keyframe.ofFloat(0.85f, 1.15f),
            Keyframe.ofFloat(0.9f, 1.1f),
            Keyframe.ofFloat(0.95f, 1.05f),
            Keyframe.ofFloat(1f, 1f)
        )
        // As in shakeScaleAndRotation, shakeFactor scales only this rotation track.
        val rotationKeyframe = PropertyValuesHolder.ofKeyframe(
            View.ROTATION,
            Keyframe.ofFloat(0.0f, 0f),
            Keyframe.ofFloat(0.1f, -3f * shakeFactor),
            Keyframe.ofFloat(0.2f, -3f * shakeFactor),
            Keyframe.ofFloat(0.3f, -3f * shakeFactor),
            Keyframe.ofFloat(0.4f, 3f * shakeFactor),
            Keyframe.ofFloat(0.5f, -3f * shakeFactor),
            Keyframe.ofFloat(0.6f, 3f * shakeFactor),
            Keyframe.ofFloat(0.7f, -3f * shakeFactor),
            Keyframe.ofFloat(0.8f, 3f * shakeFactor),
            Keyframe.ofFloat(0.9f, -3f * shakeFactor),
            Keyframe.ofFloat(1.0f, 0f)
        )
        return ObjectAnimator.ofPropertyValuesHolder(
            view, scaleXKeyframe, scaleYKeyframe, rotationKeyframe
        ).setDuration(duration)
    }


    /**
     * Returns a holder rather than an animator so the caller can combine it with other holders in
     * one ObjectAnimator. fractionToOtherProperty compresses every keyframe time; with 0.8 the
     * keyframes fall at 0, 0.08, 0.208, 0.336, 0.464, 0.592, 0.72 and 0.8, so the shake finishes
     * at 80% of the combined duration. delta is the swing of translationX in pixels, alternating
     * between -delta and +delta six times.
     */
    fun shakeXHolder(view: View, delta: Int = 16, fractionToOtherProperty: Float = 0.8f): PropertyValuesHolder {
        return PropertyValuesHolder.ofKeyframe(
            View.TRANSLATION_X,
            Keyframe.ofFloat(0f * fractionToOtherProperty, 0f),
            Keyframe.ofFloat(0.1f * fractionToOtherProperty, -delta.toFloat()),
            Keyframe.ofFloat(0.26f * fractionToOtherProperty, delta.toFloat()),
            Keyframe.ofFloat(0.42f * fractionToOtherProperty, -delta.toFloat()),
            Keyframe.ofFloat(0.58f * fractionToOtherProperty, delta.toFloat()),
            Keyframe.ofFloat(0.74f * fractionToOtherProperty, -delta.toFloat()),
            Keyframe.ofFloat(0.9f * fractionToOtherProperty, delta.toFloat()),
            Keyframe.ofFloat(1f * fractionToOtherProperty, 0f)
        )
    }


    /**
     * Uses the same swing pattern as shakeXHolder over the full time range, but cuts the duration
     * to three quarters: the default 1000 ms becomes 750 ms, and toLong truncates the Float
     * product toward zero.
     */
    fun shakeXAnimator(view: View, delta: Int = 16, duration: Long = 1000): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofKeyframe(
                View.TRANSLATION_X,
                Keyframe.ofFloat(0f, 0f),
                Keyframe.ofFloat(0.1f, -delta.toFloat()),
                Keyframe.ofFloat(0.26f, delta.toFloat()),
                Keyframe.ofFloat(0.42f, -delta.toFloat()),
                Keyframe.ofFloat(0.58f, delta.toFloat()),
                Keyframe.ofFloat(0.74f, -delta.toFloat()),
                Keyframe.ofFloat(0.9f, delta.toFloat()),
                Keyframe.ofFloat(1f, 0f)
            )
        ).setDuration((duration * 0.75f).toLong())
    }

    /**
     * Pulses uniformly from 1 up to 1.5 at the midpoint and back down in steps of 0.1; each cycle
     * starts and ends at 1, so restarts show no jump.
     */
    fun scaleToLarge(view: View, duration: Long = 3000): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.1f),
                Keyframe.ofFloat(0.2f, 1.2f),
                Keyframe.ofFloat(0.3f, 1.3f),
                Keyframe.ofFloat(0.4f, 1.4f),
                Keyframe.ofFloat(0.5f, 1.5f),
                Keyframe.ofFloat(0.6f, 1.4f),
                Keyframe.ofFloat(0.7f, 1.3f),
                Keyframe.ofFloat(0.8f, 1.2f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 1.1f),
                Keyframe.ofFloat(0.2f, 1.2f),
                Keyframe.ofFloat(0.3f, 1.3f),
                Keyframe.ofFloat(0.4f, 1.4f),
                Keyframe.ofFloat(0.5f, 1.5f),
                Keyframe.ofFloat(0.6f, 1.4f),
                Keyframe.ofFloat(0.7f, 1.3f),
                Keyframe.ofFloat(0.8f, 1.2f),
                Keyframe.ofFloat(0.9f, 1.1f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).setDuration(duration).apply {
            // Int.MAX_VALUE repeats of the default 3000 ms last about 204 years, so in practice
            // the pulse runs until the caller cancels it.
            repeatCount = Int.MAX_VALUE
        }
    }

    /**
     * Shrinks to 0.7 around the middle, pausing at 0.8 and 0.9 on the way down and again on the
     * way up, then returns to 1.
     */
    fun scaleToSmall(view: View, duration: Long = 1000): ObjectAnimator {
        return ObjectAnimator.ofPropertyValuesHolder(
            view, PropertyValuesHolder.ofKeyframe(
                View.SCALE_X,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.8f),
                Keyframe.ofFloat(0.3f, 0.8f),
                Keyframe.ofFloat(0.4f, 0.7f),
                Keyframe.ofFloat(0.5f, 0.7f),
                Keyframe.ofFloat(0.6f, 0.8f),
                Keyframe.ofFloat(0.7f, 0.8f),
                Keyframe.ofFloat(0.8f, 0.9f),
                Keyframe.ofFloat(0.9f, 0.9f),
                Keyframe.ofFloat(1f, 1f)
            ),
            PropertyValuesHolder.ofKeyframe(
                View.SCALE_Y,
                Keyframe.ofFloat(0f, 1f),
                Keyframe.ofFloat(0.1f, 0.9f),
                Keyframe.ofFloat(0.2f, 0.8f),
                Keyframe.ofFloat(0.3f, 0.8f),
                Keyframe.ofFloat(0.4f, 0.7f),
                Keyframe.ofFloat(0.5f, 0.7f),
                Keyframe.ofFloat(0.6f, 0.8f),
                Keyframe.ofFloat(0.7f, 0.8f),
                Keyframe.ofFloat(0.8f, 0.9f),
                Keyframe.ofFloat(0.9f, 0.9f),
                Keyframe.ofFloat(1f, 1f)
            )
        ).setDuration(duration).apply {
            // Repeats like scaleToLarge, so the view keeps pulsing until the animator is
            // cancelled.
            repeatCount = Int.MAX_VALUE
        }
    }
}
