/*
 * Builds a confirmation Dialog from a fluent set of options: each setter stores one value and
 * returns this, and build(Context) inflates view_dialog_comfirm and applies every stored option to
 * a new Dialog. Positive and negative button texts are string resource ids: a positive id sets the
 * text, -1 hides the button but keeps its space, and any other value removes it from the layout.
 * Title and content come from a String when one is non-empty, otherwise from a resource id, and
 * both are parsed as HTML. Clicks are reported through an optional IAction, and each call to build
 * creates a separate Dialog.
 */
package g3.phototexteditor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import g3.phototexteditor.R;

public class AppDialog {
    private IAction action;
    private int title;
    private int content;
    private String textTitle;
    private String textContent;
    private int icon = -1;
    private boolean isCancel = true;
    /**
     * Zero by default, which removes the button unless a text id is set.
     */
    private int positiveButtonText = 0;
    private int negativeButtonText = 0;
    private int cancelButtonText = 0;
    /**
     * Color resource ids, not color values; build resolves them with getColor.
     */
    private int positiveButtonTextColor = R.color.c_positive;
    private int negativeButtonTextColor = R.color.c_negative;
    private boolean isShowIconBottom = false;
    private boolean isShowDestroyButton = false;

    public AppDialog setAction(IAction action) {
        this.action = action;
        return this;
    }

    public AppDialog setCancel(boolean cancel) {
        isCancel = cancel;
        return this;
    }

    public AppDialog setTitle(int title) {
        this.title = title;
        return this;
    }

    /**
     * A non-empty String set here is used in build instead of the resource id from the int
     * overload.
     */
    public AppDialog setTitle(String title) {
        this.textTitle = title;
        return this;
    }

    public AppDialog setShowIconBottom(boolean show) {
        this.isShowIconBottom = show;
        return this;
    }

    public AppDialog setShowDestroyButton(boolean show) {
        isShowDestroyButton = show;
        return this;
    }

    public AppDialog setIconError(int icon) {
        this.icon = icon;
        return this;
    }

    public AppDialog setContent(int content) {
        this.content = content;
        return this;
    }

    public AppDialog setContent(String content) {
        this.textContent = content;
        return this;
    }

    public AppDialog setPositiveButtonText(int positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public AppDialog setPositiveButtonTextColor(int positiveButtonTextColor) {
        this.positiveButtonTextColor = positiveButtonTextColor;
        return this;
    }

    public AppDialog setNegativeButtonText(int negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public AppDialog setCancelButtonText(int cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
        return this;
    }

    public AppDialog setNegativeButtonTextColor(int negativeButtonTextColor) {
        this.negativeButtonTextColor = negativeButtonTextColor;
        return this;
    }

    public Dialog build(Context context) {
        Dialog dialog = new Dialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_comfirm, null, false);
        dialog.setContentView(view);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(isCancel);
        TextView btnYes = view.findViewById(R.id.btnYes);
        TextView btnNo = view.findViewById(R.id.btnNo);
        TextView tvContent = view.findViewById(R.id.tvContent);
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView ivIconBottom = view.findViewById(R.id.ivIconBottom);
        TextView btnCancel = view.findViewById(R.id.btnCancel);
        if (isShowIconBottom) {
            ivIconBottom.setVisibility(View.VISIBLE);
        } else ivIconBottom.setVisibility(View.GONE);

        // This runs after the icon block, so it wins. It can still be undone below: with
        // setShowIconBottom(true), setShowDestroyButton(true) and cancelButtonText left at 0, the
        // icon is hidden here and the cancel button is then removed at the cancelButtonText check.
        if (isShowDestroyButton) {
            ivIconBottom.setVisibility(View.GONE);
            btnCancel.setVisibility(View.VISIBLE);
        } else btnCancel.setVisibility(View.GONE);

        // Clicking the bottom icon only notifies; unlike the other buttons it does not dismiss the
        // dialog.
        ivIconBottom.setOnClickListener(v -> {
            if (action != null) {
                action.onIconClick();
            }
        });
        try {
            // getColor throws for an unknown resource id. The exception is ignored, and the button
            // keeps the color from the layout.
            btnYes.setTextColor(context.getResources().getColor(positiveButtonTextColor));
        } catch (Exception ignored) {
        }
        try {
            btnNo.setTextColor(context.getResources().getColor(negativeButtonTextColor));
        } catch (Exception ignored) {
        }
        if (positiveButtonText > 0) {
            btnYes.setText(positiveButtonText);
        } else {
            if (positiveButtonText == -1) {
                btnYes.setVisibility(View.INVISIBLE);
            } else {
                btnYes.setVisibility(View.GONE);
            }
        }
        if (negativeButtonText > 0) {
            btnNo.setText(negativeButtonText);
        } else {
            if (negativeButtonText == -1) {
                btnNo.setVisibility(View.INVISIBLE);
            } else {
                btnNo.setVisibility(View.GONE);
            }
        }
        if (cancelButtonText > 0) {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(cancelButtonText);
        } else {
            btnCancel.setVisibility(View.GONE);
        }
        // Dismisses first and then calls onIconClick, the same callback as the bottom icon, so an
        // IAction cannot tell these two clicks apart.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (action != null) {
                    action.onIconClick();
                }
            }
        });

        try {
            // With no String content and content still 0, the resource lookup throws. The catch
            // prints it and the view keeps the layout's text.
            if (TextUtils.isEmpty(textContent)) {
                tvContent.setText(Html.fromHtml(context.getString(content)));
            } else {
                tvContent.setText(Html.fromHtml(textContent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // This only ever makes the title visible. If neither a String nor a valid id is set,
            // getString(0) throws, the catch applies, and tvTitle keeps its layout visibility.
            if (TextUtils.isEmpty(textTitle)) {
                if (!TextUtils.isEmpty(context.getString(title))) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(Html.fromHtml(context.getString(title)));
                }
            } else {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(Html.fromHtml(textTitle));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The positive and negative buttons call the callback before dismissing, the reverse of
        // the cancel button.
        btnYes.setOnClickListener(v -> {
            if (action != null) {
                action.onPositive();
            }
            dialog.dismiss();
        });
        btnNo.setOnClickListener(v -> {
            if (action != null) {
                action.onNegative();
            }
            dialog.dismiss();
        });
        return dialog;
    }

    /**
     * Implementations must provide all three methods; onIconClick serves both the bottom icon and
     * the cancel button.
     */
    public interface IAction {
        void onPositive();

        void onNegative();

        void onIconClick();
    }

    /**
     * Redeclares onIconClick with the same signature, so it adds no requirement beyond IAction.
     */
    public interface IAction2 extends IAction {
        @Override
        void onIconClick();
    }
}
