package g3.moduletextonphoto;

/**
 * Ids for the ButterKnife annotations of the text tools, as constants (the values of R).
 */
public final class R2 {
    public static final class id {
        public static final int btnBoldStyle = R.id.btnBoldStyle;
        public static final int btnChooseColorLibBackgroundTextOn = R.id.btnChooseColorLibBackgroundTextOn;
        public static final int btnClearStyles = R.id.btnClearStyles;
        public static final int btnCloseInputText = R.id.btnCloseInputText;
        public static final int btnColorBackground = R.id.btnColorBackground;
        public static final int btnColorShadowStyle = R.id.btnColorShadowStyle;
        public static final int btnColorStrokeStyle = R.id.btnColorStrokeStyle;
        public static final int btnDoneInputText = R.id.btnDoneInputText;
        public static final int btnGravityCenter = R.id.btnGravityCenter;
        public static final int btnGravityLeft = R.id.btnGravityLeft;
        public static final int btnGravityRight = R.id.btnGravityRight;
        public static final int btnItalicStyle = R.id.btnItalicStyle;
        public static final int btnPickStatus = R.id.btnPickStatus;
        public static final int btnRandomStyles = R.id.btnRandomStyles;
        public static final int btnShadowDownStyle = R.id.btnShadowDownStyle;
        public static final int btnShadowUpStyle = R.id.btnShadowUpStyle;
        public static final int btnStrikeStyle = R.id.btnStrikeStyle;
        public static final int btnStrokeDownStyle = R.id.btnStrokeDownStyle;
        public static final int btnStrokeUpStyle = R.id.btnStrokeUpStyle;
        public static final int btnUnderlineStyle = R.id.btnUnderlineStyle;
        public static final int ed_btnAdd = R.id.ed_btnAdd;
        public static final int ed_btnBorder = R.id.ed_btnBorder;
        public static final int ed_btnColor = R.id.ed_btnColor;
        public static final int ed_btnEditText = R.id.ed_btnEditText;
        public static final int ed_btnFont = R.id.ed_btnFont;
        public static final int ed_btnSize = R.id.ed_btnSize;
        public static final int ed_btnStyle = R.id.ed_btnStyle;
        public static final int editTextInputText = R.id.editTextInputText;
        public static final int item_text_tools_tabColor = R.id.item_text_tools_tabColor;
        public static final int ivAdd = R.id.ivAdd;
        public static final int layoutInputText = R.id.layoutInputText;
        public static final int layoutRootEditorTextTools = R.id.layoutRootEditorTextTools;
        public static final int listColorBorder = R.id.listColorBorder;
        public static final int list_tab_font = R.id.list_tab_font;
        public static final int recycle_list_color1 = R.id.recycle_list_color1;
        public static final int recyclerViewStyles = R.id.recyclerViewStyles;
        public static final int seekBarAlphaBackground = R.id.seekBarAlphaBackground;
        public static final int seekBarHeight = R.id.seekBarHeight;
        public static final int seekBarRadiusBorder = R.id.seekBarRadiusBorder;
        public static final int seekBarWidth = R.id.seekBarWidth;
        public static final int seek_bar_text_size = R.id.seek_bar_text_size;
        public static final int tabBorder = R.id.tabBorder;
        public static final int tabFont = R.id.tabFont;
        public static final int tabSize = R.id.tabSize;
        public static final int tabStyle = R.id.tabStyle;
        public static final int txtValueShadow = R.id.txtValueShadow;
        public static final int txtValueStroke = R.id.txtValueStroke;
        public static final int viewClickBorder = R.id.viewClickBorder;
        public static final int viewClickColor = R.id.viewClickColor;
        public static final int viewClickFont = R.id.viewClickFont;
        public static final int viewClickSize = R.id.viewClickSize;
        public static final int viewClickStyle = R.id.viewClickStyle;
        public static final int view_color = R.id.view_color;
    }
}
