package g3.modulepip.listener;

/** What the PIP editor reports to its host: tab and item taps, stickers and text added. */
public interface G3PIPListener {
  void onClickTab();

  void onClickItemFilter();

  void onClickItemPIP();

  void onAddSticker();

  void onAddText();
}
