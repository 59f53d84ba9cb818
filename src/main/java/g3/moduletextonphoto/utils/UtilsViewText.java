package g3.moduletextonphoto.utils;

import org.greenrobot.eventbus.EventBus;

import g3.moduletextonphoto.event.TouchIntro;

/** Helpers of the text tool's views. */
public class UtilsViewText {
    /** Tells every subscribed screen that the text intro was touched (a TouchIntro event). */
    public static void pushStatus() {
        EventBus.getDefault().post(new TouchIntro());
    }
}
