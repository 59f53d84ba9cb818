package g3.module.libadjustment.ui.customview

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint

/**
 * Builds the Paint that AdjustmentPhotoView draws its photo through. Each value comes straight
 * from one slider position (0..100) as AdjustmentPhotoView maps it, and each has a neutral value
 * that leaves the pixels as they are:
 * - brightness 0..100, neutral 50: adds (brightness - 50) * 2.55 to each channel, so 0 darkens by
 *   127 and 100 brightens by 127;
 * - contrast 0.0..2.0, neutral 1.0: scales each channel about the middle grey 128;
 * - exposure -1.0..1.0, neutral 0.0: multiplies each channel by 2^exposure (one stop each way);
 * - hue 0..100, neutral 0 and 100: turns the hue by hue * 3.6 degrees, a full turn at 100;
 * - saturation 0..100, neutral 100: 0 gives grey, 100 the photo's own colours.
 * Alpha is never changed. The matrices apply in that order.
 */
class AdjustmentView {

    fun getAdjustmentFull(
        brightness: Float,
        contrast: Double,
        exposure: Double,
        hue: Int,
        saturation: Int
    ): Paint {
        val colorMatrix = ColorMatrix()
        colorMatrix.postConcat(brightnessMatrix(brightness))
        colorMatrix.postConcat(contrastMatrix(contrast.toFloat()))
        colorMatrix.postConcat(exposureMatrix(exposure.toFloat()))
        colorMatrix.postConcat(hueMatrix(hue * 3.6f))
        val saturationMatrix = ColorMatrix()
        saturationMatrix.setSaturation(saturation / 100f)
        colorMatrix.postConcat(saturationMatrix)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
        return paint
    }

    private fun brightnessMatrix(brightness: Float): ColorMatrix {
        val offset = (brightness - 50f) * 2.55f
        return ColorMatrix(
            floatArrayOf(
                1f, 0f, 0f, 0f, offset,
                0f, 1f, 0f, 0f, offset,
                0f, 0f, 1f, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    private fun contrastMatrix(contrast: Float): ColorMatrix {
        val offset = 128f * (1f - contrast)
        return ColorMatrix(
            floatArrayOf(
                contrast, 0f, 0f, 0f, offset,
                0f, contrast, 0f, 0f, offset,
                0f, 0f, contrast, 0f, offset,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }

    private fun exposureMatrix(exposure: Float): ColorMatrix {
        val gain = Math.pow(2.0, exposure.toDouble()).toFloat()
        val matrix = ColorMatrix()
        matrix.setScale(gain, gain, gain, 1f)
        return matrix
    }

    /**
     * Rotation of the colour about the grey axis, with the usual luminance weights so greys stay
     * grey.
     */
    private fun hueMatrix(degrees: Float): ColorMatrix {
        val angle = Math.toRadians(degrees.toDouble())
        val cos = Math.cos(angle).toFloat()
        val sin = Math.sin(angle).toFloat()
        val lumR = 0.213f
        val lumG = 0.715f
        val lumB = 0.072f
        return ColorMatrix(
            floatArrayOf(
                lumR + cos * (1 - lumR) + sin * (-lumR),
                lumG + cos * (-lumG) + sin * (-lumG),
                lumB + cos * (-lumB) + sin * (1 - lumB),
                0f, 0f,
                lumR + cos * (-lumR) + sin * 0.143f,
                lumG + cos * (1 - lumG) + sin * 0.140f,
                lumB + cos * (-lumB) + sin * (-0.283f),
                0f, 0f,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)),
                lumG + cos * (-lumG) + sin * lumG,
                lumB + cos * (1 - lumB) + sin * lumB,
                0f, 0f,
                0f, 0f, 0f, 1f, 0f
            )
        )
    }
}
