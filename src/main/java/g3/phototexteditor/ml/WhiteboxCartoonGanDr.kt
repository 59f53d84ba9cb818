/*
 * Wraps a TensorFlow Lite interpreter loaded from a model file in external Pictures storage.
 * newInstance builds it, process runs one image through it, and close frees it. process scales the
 * photo, packs it as float RGB, runs the model and unpacks the output into a new 512x512 bitmap.
 */
package g3.phototexteditor.ml

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Environment
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.support.image.TensorImage

/**
 * The cartoon model (White-box Cartoon GAN), as the editor downloads it into Pictures/modelStyle: a
 * 512x512 RGB photo in, the cartoon of it out, both with values in -1..1.
 */
class WhiteboxCartoonGanDr private constructor(private val interpreter: Interpreter) {

    class Outputs(private val cartoonizedImage: TensorImage) {
        fun getCartoonizedImageAsTensorImage(): TensorImage = cartoonizedImage
    }

    fun process(image: TensorImage): Outputs {
        // The aspect ratio is not kept: a 1024x768 photo is stretched to a 512x512 square.
        val scaled = Bitmap.createScaledBitmap(image.bitmap, SIZE, SIZE, true)
        val px = IntArray(SIZE * SIZE)
        scaled.getPixels(px, 0, SIZE, 0, 0, SIZE, SIZE)
        // 4 bytes per float × 3 channels × 262144 pixels = 3145728 bytes. Alpha is not packed.
        val input = ByteBuffer.allocateDirect(4 * 3 * SIZE * SIZE).order(ByteOrder.nativeOrder())
        for (c in px) {
            // Maps 0..255 to -1..1: for example, 51 gives 51/127.5 − 1 = −0.6.
            input.putFloat(Color.red(c) / 127.5f - 1f)
            input.putFloat(Color.green(c) / 127.5f - 1f)
            input.putFloat(Color.blue(c) / 127.5f - 1f)
        }
        input.rewind()
        val output = ByteBuffer.allocateDirect(4 * 3 * SIZE * SIZE).order(ByteOrder.nativeOrder())
        interpreter.run(input, output)
        output.rewind()
        for (i in px.indices) {
            // Kotlin evaluates the arguments left to right, so the three floats are read as red,
            // green, blue, the same order they were packed in.
            px[i] = Color.rgb(channel(output.float), channel(output.float), channel(output.float))
        }
        return Outputs(TensorImage.fromBitmap(Bitmap.createBitmap(px, SIZE, SIZE, Bitmap.Config.ARGB_8888)))
    }

    fun close() {
        interpreter.close()
    }

    /**
     * This is the inverse of the input scaling, clamped: −0.6 gives 51, and an out-of-range 1.2
     * gives 280, which is clamped to 255.
     */
    private fun channel(v: Float) = ((v + 1f) * 127.5f).toInt().coerceIn(0, 255)

    companion object {
        private const val SIZE = 512
        const val MODEL_NAME = "whitebox_cartoon_gan_dr.tflite"

        @JvmStatic
        fun newInstance(context: Context): WhiteboxCartoonGanDr {
            val file = File(Environment.getExternalStorageDirectory(),
                Environment.DIRECTORY_PICTURES + File.separator + "modelStyle" + File.separator + MODEL_NAME)
            return WhiteboxCartoonGanDr(Interpreter(file, Interpreter.Options()))
        }
    }
}
