/*
 * A SimpleImageLoadingListener that keeps one ImageView for subclasses to use as image loading
 * events arrive.
 */
package g3.phototexteditor.components;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

public class FakeImageSimpleImageLoadingListener extends SimpleImageLoadingListener {


	protected ImageView fakeImageView;

	public FakeImageSimpleImageLoadingListener(ImageView fakeImageView) {

		this.fakeImageView = fakeImageView;
	}
}
