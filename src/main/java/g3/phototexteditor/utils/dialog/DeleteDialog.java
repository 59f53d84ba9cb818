package g3.phototexteditor.utils.dialog;

import android.app.Activity;
import android.app.Dialog;

import g3.phototexteditor.R;
import g3.phototexteditor.widget.AppDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Asks before the gallery deletes the selected photos: Delete runs onConfirm, No only closes the
 * dialog.
 */
public class DeleteDialog {
    private final Activity activity;
    private final Function0<Unit> onConfirm;

    public DeleteDialog(Activity activity, Function0<Unit> onConfirm) {
        this.activity = activity;
        this.onConfirm = onConfirm;
    }

    /** The dialog, not yet shown. */
    public Dialog container() {
        return new AppDialog()
                .setTitle(R.string.gallery_delete_title)
                .setContent(R.string.gallery_delete_message)
                .setPositiveButtonText(R.string.gallery_delete)
                .setNegativeButtonText(R.string.text_button_no)
                .setAction(new AppDialog.IAction() {
                    @Override
                    public void onPositive() {
                        onConfirm.invoke();
                    }

                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onIconClick() {
                    }
                })
                .build(activity);
    }
}
