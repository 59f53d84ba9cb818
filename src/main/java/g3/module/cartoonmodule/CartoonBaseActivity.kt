/*
 * Subclasses give only a layout id. onCreate sets it as the content view, and each view property
 * is resolved lazily from that layout the first time it is read.
 */
package g3.module.cartoonmodule

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import g3.module.cartoonmodule.customview.CartoonCustomImageView

/**
 * Base of the style-transfer screen: shows the subclass's layout and gives it the screen's views by name.
 */
abstract class CartoonBaseActivity : AppCompatActivity() {

    /**
     * Each view is looked up on first read and then cached. Reading one before onCreate has set
     * the content view, or with a layout that lacks the id, fails, because every property is
     * declared non-null.
     */
    protected val layoutAds: LinearLayout by lazy { findViewById(R.id.layoutAds) }
    protected val imgClose: ImageView by lazy { findViewById(R.id.imgClose) }
    protected val imgSave: ImageView by lazy { findViewById(R.id.imgSave) }
    protected val rootLayout: RelativeLayout by lazy { findViewById(R.id.rootLayout) }
    protected val frmPhoto: FrameLayout by lazy { findViewById(R.id.frmPhoto) }
    protected val imgOrigin: ImageView by lazy { findViewById(R.id.imgOrigin) }
    protected val imgInput: ImageView by lazy { findViewById(R.id.imgInput) }
    protected val imgCustomMix: CartoonCustomImageView by lazy { findViewById(R.id.imgCustomMix) }
    protected val rvMode: RecyclerView by lazy { findViewById(R.id.rvMode) }
    protected val btnNoneStyle: LinearLayout by lazy { findViewById(R.id.btnNoneStyle) }
    protected val sbRatioStyle: SeekBar by lazy { findViewById(R.id.sbRatioStyle) }
    protected val sbAlphaStyle: SeekBar by lazy { findViewById(R.id.sbAlphaStyle) }
    protected val rvStyle: RecyclerView by lazy { findViewById(R.id.rvStyle) }
    protected val rvTitleStyle: RecyclerView by lazy { findViewById(R.id.rvTitleStyle) }
    protected val viewProgress: RelativeLayout by lazy { findViewById(R.id.viewProgress) }

    /**
     * The layout set in onCreate. It must contain every id used by the properties above that the
     * subclass reads.
     */
    abstract fun getLayoutResourceId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResourceId())
    }
}
