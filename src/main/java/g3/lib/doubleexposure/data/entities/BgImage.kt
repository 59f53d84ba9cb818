/*
 * Holds one background image: its full and thumbnail URIs, name, default alpha and watch-video
 * flag.
 */
package g3.lib.doubleexposure.data.entities

data class BgImage(
  val uri: String,
  val uriThumb: String,
  val name: String,
  val default_alpha: Int,
  val watch_video: Boolean,
  val sizeCate: Int
)
