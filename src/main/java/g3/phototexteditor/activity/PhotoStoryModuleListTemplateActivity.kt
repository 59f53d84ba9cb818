package g3.phototexteditor.activity

import android.os.Bundle
import com.g3.libstoryui.manager.StoryViewManager
import com.orhanobut.hawk.Hawk
import g3.modulestory.activity.ui.StoryModuleListTemplateActivity
import g3.phototexteditor.utils.ConstantApp

/**
 * The app's story / poster template list (request 8001 from the menu). Optional extra
 * KEY_SELECT_CATE_CREATIVE_STORY opens that category once the list is loaded. A story saved in the
 * editor comes back as RESULT_OK with MSTORY_PATH_SUCCESS (StoryModuleListTemplateActivity).
 */
class PhotoStoryModuleListTemplateActivity : StoryModuleListTemplateActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!Hawk.isBuilt()) {
            Hawk.init(this).build()
        }
        // Users who paid to remove ads get no ads in the story screens.
        StoryViewManager.getInstance(this).setShowAdsStory(!Hawk.get("KEY_PAY_ADS", false))
        super.onCreate(savedInstanceState)
        val position = intent.getIntExtra(ConstantApp.KEY_SELECT_CATE_CREATIVE_STORY, -1)
        if (position >= 0) {
            setStoryPosition(position)
        }
    }
}
