/*
 * Reports the colour group whose title was picked.
 */
package g3.module.backgroundchanger.reskin.callback

import g3.module.backgroundchanger.reskin.model.BgChangeColorModel

interface IBgChangeColorEvent {
    fun onTitleItemListener(item: BgChangeColorModel)
}
