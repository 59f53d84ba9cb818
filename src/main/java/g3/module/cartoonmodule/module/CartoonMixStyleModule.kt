package g3.module.cartoonmodule.module

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import android.util.Log
import g3.module.cartoonmodule.`object`.CartoonObjectMixed
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate

/**
 * Runs the two style-transfer models that the editor downloads into Pictures/modelStyle: the predict model
 * turns a 256x256 style image into a style vector, the transfer model paints a 384x384 photo with a vector.
 * The ratio mixes the chosen style's vector with the photo's own (1 = the chosen style only). While the
 * models are not downloaded, no photo is styled.
 */
class CartoonMixStyleModule(context: Context, useGPU: Boolean) {

    private var interpreterPredict: Interpreter? = null
    private var interpreterTransform: Interpreter? = null
    private val gpuDelegates = ArrayList<GpuDelegate>()

    init {
        try {
            interpreterPredict = getInterpreter(MODEL_PREDICT, useGPU)
            interpreterTransform = getInterpreter(MODEL_TRANSFER, useGPU)
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "style models not ready: $e")
        }
    }

    /** null while the models are not there. */
    fun execute(contentImage: Bitmap, styleImage: Bitmap, ratio: Float): CartoonObjectMixed? {
        val predict = interpreterPredict
        val transform = interpreterTransform
        if (predict == null || transform == null) {
            return null
        }
        val styleBottleneck = newBottleneck()
        predict.run(toInput(styleImage, STYLE_SIZE), styleBottleneck)
        val contentBottleneck = newBottleneck()
        predict.run(toInput(contentImage, STYLE_SIZE), contentBottleneck)
        val blended = newBottleneck()
        for (i in 0 until BOTTLENECK_SIZE) {
            blended[0][0][0][i] = ratio * styleBottleneck[0][0][0][i] + (1 - ratio) * contentBottleneck[0][0][0][i]
        }

        val output = Array(1) { Array(CONTENT_SIZE) { Array(CONTENT_SIZE) { FloatArray(3) } } }
        transform.runForMultipleInputsOutputs(arrayOf(toInput(contentImage, CONTENT_SIZE), blended), mapOf(0 to output))
        return CartoonObjectMixed(toBitmap(output[0]))
    }

    /** Frees the models' native and GPU memory; the module styles nothing after this. */
    fun close() {
        interpreterPredict?.close()
        interpreterTransform?.close()
        interpreterPredict = null
        interpreterTransform = null
        gpuDelegates.forEach { it.close() }
        gpuDelegates.clear()
    }

    private fun getInterpreter(modelName: String, useGPU: Boolean): Interpreter {
        val options = Interpreter.Options()
        options.setNumThreads(4)
        if (useGPU) {
            options.addDelegate(GpuDelegate().also { gpuDelegates.add(it) })
        }
        return Interpreter(getModelFile(modelName), options)
    }

    private fun newBottleneck() = Array(1) { Array(1) { Array(1) { FloatArray(BOTTLENECK_SIZE) } } }

    /** The bitmap scaled to size x size, as RGB floats in 0..1. */
    private fun toInput(bitmap: Bitmap, size: Int): ByteBuffer {
        val scaled = Bitmap.createScaledBitmap(bitmap, size, size, true)
        val px = IntArray(size * size)
        scaled.getPixels(px, 0, size, 0, 0, size, size)
        val buffer = ByteBuffer.allocateDirect(4 * 3 * size * size).order(ByteOrder.nativeOrder())
        for (c in px) {
            buffer.putFloat(Color.red(c) / 255f)
            buffer.putFloat(Color.green(c) / 255f)
            buffer.putFloat(Color.blue(c) / 255f)
        }
        buffer.rewind()
        return buffer
    }

    private fun toBitmap(image: Array<Array<FloatArray>>): Bitmap {
        val h = image.size
        val w = image[0].size
        val px = IntArray(w * h)
        for (y in 0 until h) {
            for (x in 0 until w) {
                val p = image[y][x]
                px[y * w + x] = Color.rgb(channel(p[0]), channel(p[1]), channel(p[2]))
            }
        }
        return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun channel(v: Float) = (v * 255f).toInt().coerceIn(0, 255)

    companion object {
        private const val TAG = "CartoonMixStyleModule"
        private const val MODEL_PREDICT = "style_predict_f16_256.tflite"
        private const val MODEL_TRANSFER = "style_transfer_f16_384.tflite"
        private const val STYLE_SIZE = 256
        private const val CONTENT_SIZE = 384
        private const val BOTTLENECK_SIZE = 100

        /** Where the editor downloads the model of this name. */
        fun getModelFile(modelName: String): File =
            File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + File.separator +
                    "modelStyle" + File.separator + modelName)
    }
}
