/*
 * Turns a bitmap into a cartoon-style image with a bundled TensorFlow Lite model and shows the
 * result with tick and back buttons. setBitmap pads the input onto a transparent square and
 * records the original's share of that square. It then launches a coroutine that runs the model on
 * the IO dispatcher. Back on the main thread, the coroutine crops the output to the original
 * proportions and displays it. The tick button hands the cropped bitmap to the CartoonListener;
 * the back button only notifies it.
 */
package g3.phototexteditor.cartoon

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import g3.phototexteditor.R
import g3.phototexteditor.ml.WhiteboxCartoonGanDr

import java.io.File
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import kotlinx.android.synthetic.main.layout_cartoon.view.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.tensorflow.lite.Interpreter
import org.tensorflow.lite.gpu.GpuDelegate
import org.tensorflow.lite.support.image.TensorImage
import org.tensorflow.lite.support.model.Model

class CartoonView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) :

    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Square, padded copy of the latest input. It is both the model input and the canvas that
     * maskOutToOrigin draws on.
     */
    private var bitmapCartoon: Bitmap? = null

    /**
     * Original width divided by the square's side, between 0 and 1. A 400x300 input on a 400
     * square gives 1 for width and 0.75 for height.
     */
    private var ratioWidthDefault: Float = 0f

    private var ratioHeightDefault: Float = 0f

    private val parentJob = Job()

    private val coroutineScope = CoroutineScope(Dispatchers.Main + parentJob)
    private var cartoonListener: CartoonListener? = null
    /**
     * Cropped cartoon result. It stays null until the first inference finishes, so the tick button
     * does nothing before then.
     */
    private var bitmapSuccess: Bitmap? = null

    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_cartoon,
            this, true
        )
        listener()
    }

    private fun listener() {
        imgTickCartoon.setOnClickListener {


            bitmapSuccess?.let { cartoonListener?.onLoadDataSuccess(it) }


        }


        imgBackCartoon.setOnClickListener {
            cartoonListener?.onBackCartoon()

        }

        frame_output.setOnClickListener {
            print(false)
        }
        imgCartoonSuccess.setOnClickListener {
            print(false)
        }


    }

    private var gpuDelegate: GpuDelegate? = null

    private var interpreterPredict: Interpreter? = null
    private var numThreads = 0
    internal var modelType = 0


    fun setBitmap(bitmap: Bitmap) {
        // Clears the previous result and shows frame_output while the new image is processed;
        // updateUI hides it again.
        imgCartoonSuccess.setImageBitmap(null)
        frame_output.setVisibility(View.VISIBLE)
        mapBitmapToSquare(bitmap)
    }


    private fun createView() {
        coroutineScope.launch(Dispatchers.Main) {
            val deferredOutput = getOutputAsync(bitmapCartoon!!)
            val (bitmap, inferenceTime) = deferredOutput.await()
            updateUI(bitmap, inferenceTime)
        }

    }



    // Centres the bitmap on a transparent square canvas before inference
    private fun mapBitmapToSquare(bitmap: Bitmap) {
        val xbitmap: Bitmap
        // The square's side is the longer edge, so a 400x300 input gets a 400x400 canvas.
        if (bitmap.width > bitmap.height) {
            xbitmap = Bitmap.createBitmap(bitmap.width, bitmap.width, Bitmap.Config.ARGB_8888)
        } else {
            xbitmap = Bitmap.createBitmap(bitmap.height, bitmap.height, Bitmap.Config.ARGB_8888)
        }
        xbitmap.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(xbitmap)
        val matrix = Matrix()
        // Centres the image: for 400x300 on 400x400 the translation is (0, 50), leaving 50-pixel
        // transparent bands above and below.
        matrix.setTranslate(xbitmap.width / 2f - bitmap.width / 2f, xbitmap.height / 2f - bitmap.height / 2f)
        canvas.drawBitmap(bitmap, matrix, Paint())
        bitmapCartoon = xbitmap

        // Must run after bitmapCartoon is assigned, because the ratios divide by its size.
        getRatioBitmap(bitmap)
        createView()
    }

    private fun getRatioBitmap(bitmap: Bitmap) {
        ratioWidthDefault = bitmap.width.toFloat() / bitmapCartoon!!.width.toFloat()
        ratioHeightDefault = bitmap.height.toFloat() / bitmapCartoon!!.height.toFloat()
    }


    private fun cropBitmapOut(outputBitmap: Bitmap?): Bitmap {
        // The ratios are applied to the output's own size, so the crop follows the model's
        // resolution. A 0.75 height ratio on a 512 output keeps 384 rows starting at y = 64.
        val widthDefault = ratioWidthDefault * outputBitmap!!.width
        val heightDefault  = ratioHeightDefault * outputBitmap.height
        val xCenter = outputBitmap.width / 2f - widthDefault / 2f
        val yCenter = outputBitmap.height/ 2f - heightDefault / 2f

        return Bitmap.createBitmap(
            outputBitmap,
            xCenter.toInt(),
            yCenter.toInt(), widthDefault.toInt(), heightDefault.toInt()
        )
    }

    private fun updateUI(outputBitmap: Bitmap, inferenceTime: Long) {
        // Runs on the main dispatcher, where views may be touched.
        bitmapSuccess = cropBitmapOut(outputBitmap)
        frame_output.setVisibility(View.GONE)
        imgCartoonSuccess.setImageBitmap(bitmapSuccess)


    }

    private fun maskOutToOrigin(bitmapMask: Bitmap): Bitmap {
        val paint = Paint()

        // Draws onto bitmapCartoon itself, so the padded input is changed in place and that same
        // object is returned.
        val canvas = Canvas(bitmapCartoon!!)
        val newBit = getResizedBitmap(bitmapMask, bitmapCartoon!!.height, bitmapCartoon!!.width)
        // 204 of 255, roughly 80% opacity for the overlaid mask.
        paint.setAlpha(204)
        canvas.drawBitmap(newBit!!, 0f, 0f, paint)
        return bitmapCartoon!!
    }

    fun getResizedBitmap(bm: Bitmap?, newHeight: Int, newWidth: Int): Bitmap? {
        if (bm == null) return bm
        var width = bm.width
        var height = bm.height
        // Width and height use separate factors, so the aspect ratio is not kept: 100x50 to
        // 200x200 scales by 2 and 4.
        val scaleWidth = newWidth.toFloat() / width
        val scaleHeight = newHeight.toFloat() / height
        val matrix = Matrix()

        matrix.postScale(scaleWidth, scaleHeight)
        val resizedBitmap = Bitmap.createBitmap(
            bm, 0, 0, width, height,
            matrix, true
        )



        return resizedBitmap
    }

    private fun getOutputAsync(bitmap: Bitmap): Deferred<Pair<Bitmap, Long>> {
        // The work runs on the IO dispatcher; createView awaits it from the main-thread scope.
        return coroutineScope.async(Dispatchers.IO) {

            // Create the Options.
            val options = Model.Options.Builder().setDevice(Model.Device.GPU).setNumThreads(4).build()

            val image = TensorImage.fromBitmap(bitmap)
            // The timing covers model creation, inference and closing, but not the UI update.
            val startTime = SystemClock.uptimeMillis()


            // Runs model inference and get the result with input.
            val outputRestore: TensorImage
            if (modelType == 0) {
                outputRestore = inferenceWithDrModel(image)
            } else {
                outputRestore = inferenceWithDrModel(image)
            }


            val inferenceTime = SystemClock.uptimeMillis() - startTime

            Pair(outputRestore.bitmap, inferenceTime)


        }


    }

    /**
     * A new model instance is created for every call and closed after its output is read, so each
     * inference pays the model-loading cost.
     */
    internal fun inferenceWithDrModel(sourceImage: TensorImage): TensorImage {
        val drModel = WhiteboxCartoonGanDr.newInstance(context)
        val outputs = drModel.process(sourceImage)
        val cartoonizedImage = outputs.getCartoonizedImageAsTensorImage()

        drModel.close()

        return cartoonizedImage
    }

    private fun getInterpreter(
        context: Context,
        modelName: String,
        useGpu: Boolean = false
    ): Interpreter {
        val tfliteOptions = Interpreter.Options()
        // numThreads is read here as set by the later init block, which makes it 4 once
        // construction has finished.
        tfliteOptions.setNumThreads(numThreads)
        // The field is overwritten on each call, so it only ever holds the most recent delegate.
        gpuDelegate = null
        if (useGpu) {
            gpuDelegate = GpuDelegate()
            tfliteOptions.addDelegate(gpuDelegate)
        }

        tfliteOptions.setNumThreads(numThreads)
        return Interpreter(loadModelFile(context, modelName), tfliteOptions)
    }

    private fun loadModelFile(context: Context, modelFile: String): MappedByteBuffer {
        val file = File(modelFile)
        val inputStream = FileInputStream(file)
        val fileChannel: FileChannel = inputStream.channel
        // Maps the whole file read-only from the given path.
        return fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size())
    }


    /**
     * Init blocks and property initializers run in declaration order, so numThreads is 0 until
     * this block runs.
     */
    init {
        numThreads = 4
    }

    fun setCartoonListener(callback: CartoonListener) {
        this.cartoonListener = callback
    }

    /**
     * Both callbacks are invoked from click handlers, on the main thread.
     */
    interface CartoonListener {

        fun onBackCartoon()


        fun onLoadDataSuccess(result: Bitmap)


    }

}
