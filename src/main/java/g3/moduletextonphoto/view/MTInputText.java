package g3.moduletextonphoto.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.entities.MTTextData;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.UtilLib;

/**
 * The text input panel of the text tools. It opens empty for a new text ("NEW_TEXT") or with the
 * current sticker's text for an edit; Done hands the text and its line count to the manager and
 * closes the panel, Close just closes it. The status button opens the ready-made text picker,
 * whose choice comes back through the host's onActivityResult (request 1818) to setStatusText.
 */
public class MTInputText {
    public static final String ACTION_NEW_TEXT = "NEW_TEXT";
    public static final String ACTION_EDIT_TEXT = "EDIT_TEXT";
    public static final int REQUEST_PICK_STATUS = 1818;

    private final Activity mActivity;
    private final MTManagerTextEditor2 mManager;
    private String action = ACTION_NEW_TEXT;

    @BindView(R2.id.layoutInputText)
    RelativeLayout layoutAddText;
    @BindView(R2.id.btnCloseInputText)
    LinearLayout btnCloseAddText;
    @BindView(R2.id.btnDoneInputText)
    LinearLayout btnDoneAddText;
    @BindView(R2.id.editTextInputText)
    EditText editTextAddText;
    @BindView(R2.id.btnPickStatus)
    TextView btnPickStatus;

    public MTInputText(Activity act, MTManagerTextEditor2 manager) {
        mActivity = act;
        mManager = manager;
        ButterKnife.bind(this, act);
        manager.setInputText(this);
        layoutAddText.setVisibility(View.GONE);
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnCloseAddText, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                mManager.hideAddTextDialog();
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnDoneAddText, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                onDone();
            }
        });
        UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(btnPickStatus, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View v, MotionEvent event) {
                mActivity.startActivityForResult(new Intent(mActivity, MTPickStatusActivity.class), REQUEST_PICK_STATUS);
            }
        });
    }

    private void onDone() {
        String typed = editTextAddText.getText().toString();
        // One line per line break the user typed; blank text adds nothing (the manager skips it).
        int nbLine = typed.split("\n", -1).length;
        mManager.OnDoneInputText(editTextAddText.getText(), nbLine, action);
        mManager.hideAddTextDialog();
    }

    /** Opens the panel empty, for a new text sticker. */
    public void showInputText() {
        action = ACTION_NEW_TEXT;
        editTextAddText.setText("");
        open();
    }

    /** Opens the panel with the current sticker's text, for an edit. */
    public void showInputText(String text, MTTextData textData) {
        action = ACTION_EDIT_TEXT;
        editTextAddText.setText(text);
        editTextAddText.setSelection(editTextAddText.getText().length());
        if (textData != null && textData.getTypeface() != null) {
            editTextAddText.setTypeface(textData.getTypeface());
        }
        open();
    }

    private void open() {
        layoutAddText.setVisibility(View.VISIBLE);
        editTextAddText.requestFocus();
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editTextAddText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInputText() {
        boolean wasShown = isShow();
        layoutAddText.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editTextAddText.getWindowToken(), 0);
        }
        if (wasShown) {
            mManager.OnHideInputText(true);
        }
    }

    public boolean isShow() {
        return layoutAddText.getVisibility() == View.VISIBLE;
    }

    /** This panel has no tutorial overlay, so there is none to close. */
    public boolean isTutShown() {
        return false;
    }

    public void closeTut() {
    }

    /** Puts a picked ready-made text into the input, replacing what was typed. */
    public void setStatusText(String status) {
        if (status == null) {
            return;
        }
        editTextAddText.setText(status);
        editTextAddText.setSelection(editTextAddText.getText().length());
    }
}
