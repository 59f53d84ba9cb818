/*
 * Reports the effect group whose title was picked.
 */
package g3.module.backgroundchanger.reskin.callback

import g3.dustscratchfilter.entities.DataSuccess

interface IBgChangeEffectEvent {
    fun onTitleItemListener(item: DataSuccess)
}
