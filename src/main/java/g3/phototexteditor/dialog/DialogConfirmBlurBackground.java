/*
 * A title-less dialog on the shared confirm layout whose yes button dismisses before finishing the
 * activity passed in. Its window is sized in onStart.
 */
package g3.phototexteditor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Window;
import android.view.WindowManager;

import g3.phototexteditor.R;

/** Asks before leaving the background blur screen: yes closes the screen and drops the edit. */
public class DialogConfirmBlurBackground extends Dialog {
    public DialogConfirmBlurBackground(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm_sure);
        findViewById(R.id.txtConfirmSureNo).setOnClickListener(v -> dismiss());
        findViewById(R.id.txtConfirmSureYes).setOnClickListener(v -> {
            dismiss();
            activity.finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The width is 90% of the whole display, read from the system metrics rather than from
            // the activity. The height follows the content.
            window.setLayout((int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9),
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
