/*
 * Calls initData on a new presenter and checks both effect lists against resource entry names and
 * frame counts. Mirrors must resolve to mirror_m_00 through mirror_m_15, following the given frame
 * pattern. The 3D shapes are titled 3D-1 to 3D-26, each with matching shape and frame drawables,
 * with 2 frames up to 3D-18 and 4 after it.
 */
package g3.module.mirror.ui;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import g3.module.mirror.bean.MirrorEffect;

/** The effect lists come from drawable ids walked by number, so the art must keep its names in order. */
@RunWith(RobolectricTestRunner.class)
public class MirrorPresenterTest {

    @Test
    public void everyMirrorAndShapeGetsItsOwnArtAndFrameCount() {
        MirrorPresenter presenter = new MirrorPresenter();
        presenter.initData();
        Resources res = RuntimeEnvironment.getApplication().getResources();

        ArrayList<MirrorEffect> mirrors = presenter.getListMirrors();
        assertEquals(16, mirrors.size());
        // Each entry is the expected frame count for the mirror at the same index.
        int[] frames = {1, 2, 2, 2, 2, 4, 4, 4, 4, 2, 2, 2, 2, 4, 4, 4};
        for (int n = 0; n < 16; n++) {
            // The index pads to two digits, so n = 5 must resolve to mirror_m_05.
            assertEquals(String.format("mirror_m_%02d", n), res.getResourceEntryName(mirrors.get(n).getIdResourceImage()));
            assertEquals(frames[n], mirrors.get(n).getNumberFrame());
        }
        ArrayList<MirrorEffect> shapes = presenter.getListShape3d();
        assertEquals(26, shapes.size());
        for (int n = 1; n <= 26; n++) {
            MirrorEffect shape = shapes.get(n - 1);
            assertEquals("3D-" + n, shape.getTitle());
            // Shape art pads to three digits and frame masks to two, so 3D-7 needs
            // mirror_shape_007 and mirror_frame_07.
            assertEquals(String.format("mirror_shape_%03d", n), res.getResourceEntryName(shape.getIdResourceImage()));
            assertEquals(String.format("mirror_frame_%02d", n), res.getResourceEntryName(shape.getIdResourceMask()));
            assertEquals(n <= 18 ? 2 : 4, shape.getNumberFrame());
        }
    }
}
