package g3.module.backgroundchanger.callback;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a rewarded video; the host runs function once the video was watched.
 */
public interface IBGChangeVideoCallBack {
    void showVideo(Function0<Unit> function);
}
