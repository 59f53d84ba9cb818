package g3.module.muduleskyhuawei;

/**
 * What the sky editor reports to its host: a locked item wants a rewarded video (per strip), a
 * tool tab or the save button was tapped, an item of a strip was applied.
 */
public interface SkyAppClickListener {
  void onShowAdsElementAppSky();

  void onShowAdsFilterAppSky();

  void onShowAdsOverlayAppSky();

  void onShowAdsAppSky();

  void onSaveSkyAppClick();

  void onTextSkyAppClick();

  void onStickerSkyClick();

  void onSkyAppClick();

  void onFilterSkyAppClick();

  void onOverlaySkyAppClick();

  void onElementSkyAppClick();

  void onItemAdapterSkyAppClick(int position, String name);

  void onItemAdapterFilterAppClick(int position, String name);

  void onItemAdapterOverlayAppClick(int position, String name);

  void onItemAdapterElementAppClick(int position, String name);
}
