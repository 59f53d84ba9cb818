package g3.libblender

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the blender screens. Each screen names its own layout, which its onCreate sets as the
 * content view.
 */
abstract class BaseActivityBlender : AppCompatActivity() {

    abstract fun getLayoutResourceId(): Int
}
