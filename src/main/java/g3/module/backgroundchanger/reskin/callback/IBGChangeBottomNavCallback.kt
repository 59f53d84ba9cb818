/*
 * Lets the bottom bar report which tab position the user chose.
 */
package g3.module.backgroundchanger.reskin.callback

interface IBGChangeBottomNavCallback {
    fun onTabChange(position: Int)
}
