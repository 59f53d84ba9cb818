package g3.module.mirror.ui;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that MirrorPresenter saves through, and the modes it switches between. Nothing in the
 * app opens a mirror screen over MirrorPresenter (MainMirrorActivity extends MirrorReskinActivity), so
 * only what MirrorPresenter uses is here.
 */
public class MirrorActivity extends AppCompatActivity {

    public enum Mode {
        MODE_NONE, MODE_MIRROR, MODE_SHAPE, MODE_RATIO
    }
}
