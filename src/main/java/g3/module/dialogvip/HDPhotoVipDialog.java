package g3.module.dialogvip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Locale;

import g3.phototexteditor.R;

/**
 * The offer to remove ads (the "VIP" purchase): the sale price next to the regular price struck
 * through, a buy button, and a close button that appears only after a countdown. Buying goes through
 * the caller (onBuyClick); the dialog itself unlocks nothing.
 */
public class HDPhotoVipDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IntroVipDialogListener callback;
    private final TextView txtCountdown;
    private final View btnClose;
    private final TextView txtPriceBefore;
    private final TextView txtPriceAfter;
    private int countdown;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                txtCountdown.setText(String.valueOf(countdown));
                countdown--;
                handler.postDelayed(this, 1000);
            } else {
                txtCountdown.setVisibility(View.GONE);
                btnClose.setVisibility(View.VISIBLE);
            }
        }
    };

    public HDPhotoVipDialog(Activity activity) {
        super(activity, R.style.ads_vip_dialog);
        setContentView(R.layout.ads_dialog_vip);
        setCancelable(false);
        txtCountdown = findViewById(R.id.vipTxtCountdown);
        btnClose = findViewById(R.id.vipBtnClose);
        txtPriceBefore = findViewById(R.id.vipTxtPriceBefore);
        txtPriceAfter = findViewById(R.id.vipTxtPriceAfter);
        txtPriceBefore.setPaintFlags(txtPriceBefore.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        btnClose.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.onCloseClick();
        });
        findViewById(R.id.vipBtnBuy).setOnClickListener(v -> {
            if (callback != null) callback.onBuyClick();
        });
        txtPriceBefore.setOnClickListener(v -> {
            if (callback != null) callback.onBeforePrice();
        });
        txtPriceAfter.setOnClickListener(v -> {
            if (callback != null) callback.onAfterPrice();
        });
        setOnDismissListener(d -> handler.removeCallbacks(tick));
    }

    /**
     * Prepares the dialog to be shown with the close button hidden for countdownSeconds (shown
     * at once when 0 or less) and returns it.
     */
    public Dialog loadingDialog(int countdownSeconds) {
        handler.removeCallbacks(tick);
        countdown = countdownSeconds;
        if (countdown > 0) {
            btnClose.setVisibility(View.INVISIBLE);
            txtCountdown.setVisibility(View.VISIBLE);
        } else {
            btnClose.setVisibility(View.VISIBLE);
            txtCountdown.setVisibility(View.GONE);
        }
        handler.post(tick);
        return this;
    }

    public void setCallback(IntroVipDialogListener callback) {
        this.callback = callback;
    }

    /**
     * price is the store's formatted sale price; priceBefore the regular price in the same
     * currency units, shown struck through.
     */
    public void setPrice(String price, double priceBefore) {
        txtPriceAfter.setText(price);
        txtPriceBefore.setText(String.format(Locale.US, "%.2f", priceBefore));
        if (callback != null) callback.onSaleChange();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
