package g3.module.modulecate.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import g3.module.modulecate.R;
import g3.phototexteditor.testutil.ContentServerForTest;
import g3.phototexteditor.testutil.JobRun;

/** The template browser lists the content server's categories; a template tap hands its address on. */
@RunWith(RobolectricTestRunner.class)
public class UiCateActivityTest {

    public static class Browser extends UiCateActivity {
        String picked;
        boolean ownPhoto;

        @Override
        public void intentDataEdit(String linkImageData) {
            picked = linkImageData;
        }

        @Override
        public void intentPickImage() {
            ownPhoto = true;
        }
    }

    @Test
    public void categoryTabShowsItsTemplatesAndATapGivesTheTemplateAddress() throws Exception {
        ContentServerForTest.ensureRunning();
        Browser browser = Robolectric.buildActivity(Browser.class).setup().get();
        RecyclerView tabs = browser.findViewById(R.id.uiCateRcCate);
        for (int i = 0; i < 100 && tabs.getAdapter().getItemCount() == 0; i++) {
            JobRun.idle(browser, 100);
        }
        assertEquals(2, tabs.getAdapter().getItemCount());

        JobRun.clickItem(tabs, 1);
        RecyclerView thumbs = browser.findViewById(R.id.uiCateRcThumb);
        assertEquals(3, thumbs.getAdapter().getItemCount());
        TextView city = tabs.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.uiCateTvTitleCate);
        assertEquals("City", city.getText().toString());

        JobRun.clickItem(thumbs, 1);
        assertTrue(browser.picked, browser.picked.startsWith("http") && browser.picked.endsWith("/Travel/city2.jpg"));
        browser.findViewById(R.id.uiCatePickImage).performClick();
        assertTrue(browser.ownPhoto);
    }
}
