package g3.module.module_camera.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.Camera
import android.media.MediaScannerConnection
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import java.io.File
import java.io.FileOutputStream

/**
 * The camera behind a SurfaceView: opens the back (or front) camera when the surface is there, shows its
 * preview, and takes a picture as a bitmap turned upright (mirrored for the front camera).
 */
@Suppress("DEPRECATION")
class CameraPreview(context: Context) : SurfaceView(context), SurfaceHolder.Callback {

    private var camera: Camera? = null
    private var cameraId = Camera.CameraInfo.CAMERA_FACING_BACK
    private var taking = false
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        holder.addCallback(this)
    }

    val isFront: Boolean
        get() = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT

    fun switchCamera() {
        cameraId = if (isFront) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
        stop()
        start()
    }

    /** onTaken gets the picture, or null when the camera could not take one. */
    fun takePicture(onTaken: (Bitmap?) -> Unit) {
        val cam = camera ?: start() ?: return onTaken(null)
        if (taking) return
        taking = true
        try {
            cam.takePicture(null, null, Camera.PictureCallback { data, _ ->
                taking = false
                val picture = data?.let { BitmapFactory.decodeByteArray(it, 0, it.size) }
                onTaken(picture?.let { upright(it) })
                try {
                    cam.startPreview()
                } catch (e: RuntimeException) {
                    Log.d(TAG, "preview: $e")
                }
            })
        } catch (e: RuntimeException) {
            taking = false
            onTaken(null)
        }
    }

    /**
     * Takes a picture, draws it through transform and saves it as dir/name (PNG for a .png name, else JPEG),
     * off the main thread. onSaved gets the file and the photo on the main thread; the file is null when the
     * picture could not be taken or saved, and the saved file is added to the media store.
     */
    fun takeAndSave(transform: (Bitmap) -> Bitmap, dir: File, name: String, onSaved: (File?, Bitmap?) -> Unit) {
        takePicture { picture ->
            if (picture == null) {
                onSaved(null, null)
                return@takePicture
            }
            Thread {
                val photo = transform(picture)
                val file = save(photo, dir, name)
                mainHandler.post {
                    if (file != null) MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), null, null)
                    onSaved(file, photo)
                }
            }.start()
        }
    }

    private fun save(photo: Bitmap, dir: File, name: String): File? {
        return try {
            if (!dir.isDirectory && !dir.mkdirs()) return null
            val file = File(dir, name)
            val format = if (name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
            FileOutputStream(file).use { photo.compress(format, 95, it) }
            file
        } catch (e: Exception) {
            Log.d(TAG, "save: $e")
            null
        }
    }

    fun start(): Camera? {
        if (camera != null) return camera
        return try {
            val cam = Camera.open(cameraId)
            cam.setDisplayOrientation(90)
            cam.setPreviewDisplay(holder)
            cam.startPreview()
            camera = cam
            cam
        } catch (e: Exception) {
            Log.d(TAG, "no camera: $e")
            null
        }
    }

    fun stop() {
        camera?.let {
            it.stopPreview()
            it.release()
        }
        camera = null
        taking = false
    }

    private fun upright(picture: Bitmap): Bitmap {
        val info = Camera.CameraInfo()
        try {
            Camera.getCameraInfo(cameraId, info)
        } catch (e: RuntimeException) {
            Log.d(TAG, "camera info: $e")
        }
        val matrix = Matrix()
        matrix.postRotate(info.orientation.toFloat())
        if (isFront) matrix.postScale(-1f, 1f)
        if (matrix.isIdentity) return picture
        return Bitmap.createBitmap(picture, 0, 0, picture.width, picture.height, matrix, true)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        start()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {}

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        stop()
    }

    companion object {
        private const val TAG = "CameraPreview"
    }
}
