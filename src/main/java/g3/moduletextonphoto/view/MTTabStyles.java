/*
 * Drives the styles panel of the text editor: the constructor binds the views, fills a horizontal
 * list with the preset styles and routes each editing button to onStyleButton. Each handler edits
 * the MTTextData passed to setTextData in place, then notifyChanged refreshes the counters and
 * selected states and hands that same object to OnStyleListener. Nothing happens until setTextData
 * has supplied data, since every entry point returns while textData is null. show and hide run
 * their visibility changes through UtilLib.handlerDoWork and skip when the panel is already in the
 * wanted state, and a tap on the area around the panel asks MTOnTabClickHide to close the STYLES
 * tab.
 */
package g3.moduletextonphoto.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import g3.moduletextonphoto.R;
import g3.moduletextonphoto.R2;
import g3.moduletextonphoto.adapter.MTStylesAdapter;
import g3.moduletextonphoto.entities.MTAlignText;
import g3.moduletextonphoto.entities.MTManagerStyles;
import g3.moduletextonphoto.entities.MTStyles;
import g3.moduletextonphoto.entities.MTTextData;
import g3.moduletextonphoto.interfaces.MTOnTabClickHide;

import java.util.Random;

import net.margaritov.preference.colorpicker.MyBottomSheetFragment;

import zensaria.myinterface.OnCustomClickListener;
import zensaria.util.UtilLib;

/**
 * Styles tab: preset styles, outline and shadow (width and colour), bold / italic / underline /
 * strike, alignment, a random gradient fill and a reset. Every change is written into the
 * current sticker's MTTextData and reported through OnStyleListener.
 */
public class MTTabStyles implements View.OnClickListener {
    /**
     * Upper bounds for the stroke width and shadow offset that the down and up buttons step
     * between; the lower bound of both is 0.
     */
    private static final int MAX_STROKE = 10;
    private static final int MAX_SHADOW = 20;
    /** Blur radius given to a shadow set from this tab. */
    private static final int SHADOW_RADIUS = 5;

    private final Activity mActivity;
    private final OnStyleListener onStyleListener;
    /**
     * Optional; onClick does nothing while it is null.
     */
    private MTOnTabClickHide iTabClickHide;
    /**
     * Edited in place and shared with the listener; null until setTextData is called.
     */
    private MTTextData textData;
    private final MTStylesAdapter stylesAdapter;
    /**
     * Source of the preset list; applyPreset marks the chosen preset in this same list, which the
     * adapter shows.
     */
    private final MTManagerStyles managerStyles;
    private final Random random = new Random();

    @BindView(R2.id.tabStyle)
    LinearLayout tabStyles;
    @BindView(R2.id.btnColorStrokeStyle)
    TextView btnColorStrokeStyle;
    @BindView(R2.id.btnStrokeDownStyle)
    LinearLayout btnStrokeDownStyle;
    @BindView(R2.id.btnStrokeUpStyle)
    LinearLayout btnStrokeUpStyle;
    @BindView(R2.id.btnColorShadowStyle)
    TextView btnColorShadowStyle;
    @BindView(R2.id.btnShadowDownStyle)
    LinearLayout btnShadowDownStyle;
    @BindView(R2.id.btnShadowUpStyle)
    LinearLayout btnShadowUpStyle;
    @BindView(R2.id.btnBoldStyle)
    LinearLayout btnBoldStyle;
    @BindView(R2.id.btnItalicStyle)
    LinearLayout btnItalicStyle;
    @BindView(R2.id.btnUnderlineStyle)
    LinearLayout btnUnderlineStyle;
    @BindView(R2.id.btnStrikeStyle)
    LinearLayout btnStrikeStyle;
    @BindView(R2.id.btnRandomStyles)
    TextView btnRandomStyles;
    @BindView(R2.id.btnClearStyles)
    TextView btnClearStyles;
    @BindView(R2.id.txtValueStroke)
    TextView txtValueStroke;
    @BindView(R2.id.txtValueShadow)
    TextView txtValueShadow;
    @BindView(R2.id.recyclerViewStyles)
    RecyclerView recyclerViewStyles;
    @BindView(R2.id.viewClickStyle)
    RelativeLayout viewClickStyle;
    @BindView(R2.id.btnGravityRight)
    LinearLayout btnGravityRight;
    @BindView(R2.id.btnGravityLeft)
    LinearLayout btnGravityLeft;
    @BindView(R2.id.btnGravityCenter)
    LinearLayout btnGravityCenter;

    public interface OnStyleListener {
        void OnStyleCustomClick(MTTextData textData);
    }

    public MTTabStyles(Activity act, OnStyleListener onStyleListener) {
        this.mActivity = act;
        this.onStyleListener = onStyleListener;
        // Looks the @BindView fields up in the activity's view tree, so the panel's layout must
        // already be set on act; every field below is used right after this.
        ButterKnife.bind(this, act);
        // Makes the panel itself clickable; onClick ignores these taps and only acts on
        // viewClickStyle.
        tabStyles.setOnClickListener(this);
        viewClickStyle.setOnClickListener(this);

        managerStyles = new MTManagerStyles(act);
        stylesAdapter = new MTStylesAdapter(act, managerStyles.getStylesArrayList());
        // A tap on a preset item goes to applyPreset.
        stylesAdapter.setmListener(this::applyPreset);
        recyclerViewStyles.setLayoutManager(new LinearLayoutManager(act, RecyclerView.HORIZONTAL, false));
        recyclerViewStyles.setAdapter(stylesAdapter);

        // Every editing button is wired the same way; onStyleButton tells them apart by view id.
        View[] buttons = {btnColorStrokeStyle, btnStrokeDownStyle, btnStrokeUpStyle, btnColorShadowStyle,
                btnShadowDownStyle, btnShadowUpStyle, btnBoldStyle, btnItalicStyle, btnUnderlineStyle,
                btnStrikeStyle, btnRandomStyles, btnClearStyles, btnGravityLeft, btnGravityCenter, btnGravityRight};
        for (final View button : buttons) {
            UtilLib.getInstance().setOnCustomTouchViewScaleNotOther(button, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    // Passes the button captured from the loop, so the id checked is that of the
                    // array entry.
                    onStyleButton(button);
                }
            });
        }
    }

    public void setiTabClickHide(MTOnTabClickHide iTabClickHide) {
        this.iTabClickHide = iTabClickHide;
    }

    /** The data of the sticker being styled; the buttons show its current state. */
    public void setTextData(MTTextData textData) {
        this.textData = textData;
        refreshState();
    }

    private void applyPreset(MTStyles style) {
        if (textData == null) {
            return;
        }
        // Exactly one preset ends up selected: the one identical to style, compared by reference.
        for (MTStyles s : managerStyles.getStylesArrayList()) {
            s.setSelected(s == style);
        }
        stylesAdapter.notifyDataSetChanged();
        // A preset drops the random gradient and sets text colour, stroke and shadow all at once;
        // bold, italic, underline, strike and alignment are left as they were.
        textData.setStyles(style);
        textData.setRandomStyle(false);
        textData.setShader(null);
        textData.setTextColor(style.getTextColor());
        textData.setStrokeWidth(style.getStrokeWidth());
        textData.setStrokeColor(style.getStrokeColor());
        textData.setShadowColor(style.getShadowColor());
        textData.setShadowDxDy(style.getShadowDxDy());
        // Blur follows the offset: a preset with offset 0 gets radius 0, so no shadow, and any
        // other offset gets SHADOW_RADIUS.
        textData.setShadowRadius(style.getShadowDxDy() != 0 ? SHADOW_RADIUS : 0);
        notifyChanged();
    }

    private void onStyleButton(View button) {
        if (textData == null) {
            return;
        }
        int id = button.getId();
        // Cleared before every action and set again only by the alignment buttons, so it is true
        // just after an alignment change.
        textData.setAlignSet(false);
        if (id == R.id.btnStrokeDownStyle || id == R.id.btnStrokeUpStyle) {
            int step = id == R.id.btnStrokeUpStyle ? 1 : -1;
            // Clamped to 0..MAX_STROKE: at 10 the up button keeps 10, at 0 the down button keeps
            // 0.
            textData.setStrokeWidth(Math.max(0, Math.min(MAX_STROKE, textData.getStrokeWidth() + step)));
        } else if (id == R.id.btnShadowDownStyle || id == R.id.btnShadowUpStyle) {
            int step = id == R.id.btnShadowUpStyle ? 1 : -1;
            // Same clamp with 0..MAX_SHADOW; e.g. down from 1 gives 0, which also sets the radius
            // to 0 and removes the shadow.
            int value = Math.max(0, Math.min(MAX_SHADOW, textData.getShadowDxDy() + step));
            textData.setShadowDxDy(value);
            textData.setShadowRadius(value != 0 ? SHADOW_RADIUS : 0);
        } else if (id == R.id.btnColorStrokeStyle || id == R.id.btnColorShadowStyle) {
            // Returns before notifyChanged: the change is reported later from the picker's
            // callback, once a colour is chosen.
            pickColor(id == R.id.btnColorStrokeStyle);
            return;
        } else if (id == R.id.btnBoldStyle) {
            textData.setStyleTypeFaceBold(!textData.isStyleTypeFaceBold());
        } else if (id == R.id.btnItalicStyle) {
            textData.setStyleTypeFaceItalic(!textData.isStyleTypeFaceItalic());
        } else if (id == R.id.btnUnderlineStyle) {
            textData.setStyleTypeFaceUnderline(!textData.isStyleTypeFaceUnderline());
        } else if (id == R.id.btnStrikeStyle) {
            textData.setStyleTypeFaceStriker(!textData.isStyleTypeFaceStriker());
        } else if (id == R.id.btnRandomStyles) {
            // Each tap builds a new gradient with new colours, while the stored preset is kept.
            textData.setRandomStyle(true);
            textData.setShader(randomGradient());
        } else if (id == R.id.btnClearStyles) {
            // Reset removes the gradient and the preset, returns the typeface to normal and clears
            // stroke and shadow; alignment is not changed here.
            textData.setRandomStyle(false);
            textData.setShader(null);
            textData.setStyles(null);
            textData.setStyleTypeFaceNormal(true);
            textData.clearStrokeAndShadow();
            textData.setClearStyle(true);
        } else if (id == R.id.btnGravityLeft || id == R.id.btnGravityCenter || id == R.id.btnGravityRight) {
            // Any id that is neither left nor right here is the centre button.
            textData.setAlignText(id == R.id.btnGravityLeft ? MTAlignText.LEFT
                    : id == R.id.btnGravityRight ? MTAlignText.RIGHT : MTAlignText.CENTER);
            textData.setAlignSet(true);
        }
        notifyChanged();
    }

    /** A left-to-right gradient between two random bright colours across the text's size. */
    private Shader randomGradient() {
        // Spans at least four times the text size; e.g. size 20 with background width 50 gives
        // 80px, and MIRROR repeats the gradient back and forth past that width.
        float width = Math.max(textData.getBackgroundWidth(), textData.getSize() * 4);
        // Only the hue (0..359) is random; saturation 0.8 and value 1 keep both ends bright.
        int from = Color.HSVToColor(new float[]{random.nextInt(360), 0.8f, 1f});
        int to = Color.HSVToColor(new float[]{random.nextInt(360), 0.8f, 1f});
        return new LinearGradient(0, 0, width, 0, from, to, Shader.TileMode.MIRROR);
    }

    private void pickColor(final boolean stroke) {
        MyBottomSheetFragment picker = new MyBottomSheetFragment();
        // Opens on the current colour of the part being edited.
        picker.setColor(stroke ? textData.getStrokeColor() : textData.getShadowColor());
        // The cast needs mActivity to be a FragmentActivity and throws otherwise; showNow adds the
        // sheet at once, before its listener is set.
        picker.showNow(((FragmentActivity) mActivity).getSupportFragmentManager(), "Styles");
        picker.setOnColorChangedListener(color -> {
            // textData is read when the colour arrives, so it may by then belong to another
            // sticker or be null.
            if (textData == null) {
                return;
            }
            textData.setAlignSet(false);
            if (stroke) {
                textData.setStrokeColor(color);
                // Choosing a colour for an outline of width 0 turns it on at width 1, so the
                // colour is seen.
                if (textData.getStrokeWidth() == 0) {
                    textData.setStrokeWidth(1);
                }
            } else {
                textData.setShadowColor(color);
                if (textData.getShadowDxDy() == 0) {
                    // Likewise a shadow colour chosen at offset 0 switches the shadow on with
                    // offset 1 and the standard blur.
                    textData.setShadowDxDy(1);
                    textData.setShadowRadius(SHADOW_RADIUS);
                }
            }
            notifyChanged();
        });
    }

    private void notifyChanged() {
        // Refreshes the tab first, so its counters already match the data the listener receives.
        refreshState();
        if (onStyleListener != null) {
            onStyleListener.OnStyleCustomClick(textData);
        }
    }

    private void refreshState() {
        if (textData == null) {
            return;
        }
        // Shows only state kept on textData; the chosen preset is marked through the adapter
        // instead.
        txtValueStroke.setText(String.valueOf(textData.getStrokeWidth()));
        txtValueShadow.setText(String.valueOf(textData.getShadowDxDy()));
        btnBoldStyle.setSelected(textData.isStyleTypeFaceBold());
        btnItalicStyle.setSelected(textData.isStyleTypeFaceItalic());
        btnUnderlineStyle.setSelected(textData.isStyleTypeFaceUnderline());
        btnStrikeStyle.setSelected(textData.isStyleTypeFaceStriker());
        MTAlignText align = textData.getAlignText();
        btnGravityLeft.setSelected(align == MTAlignText.LEFT);
        btnGravityCenter.setSelected(align == MTAlignText.CENTER);
        btnGravityRight.setSelected(align == MTAlignText.RIGHT);
    }

    public void show() {
        UtilLib.getInstance().handlerDoWork(() -> {
            // Already visible: returns without restarting the slide-in animation.
            if (tabStyles.getVisibility() == View.VISIBLE) {
                return;
            }
            // The surrounding click area is shown together with the panel and hidden with it in
            // hide.
            viewClickStyle.setVisibility(View.VISIBLE);
            tabStyles.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_in_bottom);
            tabStyles.startAnimation(animation);
        });
    }

    public void hide(final boolean isAnimation) {
        UtilLib.getInstance().handlerDoWork(() -> {
            if (tabStyles.getVisibility() == View.GONE) {
                return;
            }
            viewClickStyle.setVisibility(View.GONE);
            // Without animation the panel disappears at once.
            if (isAnimation) {
                Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.mt_slide_out_bottom);
                tabStyles.startAnimation(animation);
            }
            tabStyles.setVisibility(View.GONE);
        });
    }

    public boolean isShow() {
        return tabStyles.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onClick(View view) {
        // Only taps on the area around the panel close it, and only while it is shown and a
        // listener is set.
        if (view.getId() == R.id.viewClickStyle && isShow() && iTabClickHide != null) {
            iTabClickHide.onTabClickHide(MTManagerTextEditor2.TAB.STYLES);
        }
    }
}
