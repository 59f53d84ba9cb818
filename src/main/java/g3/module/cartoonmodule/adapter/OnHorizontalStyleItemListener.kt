/*
 * Reports a tapped style by its list position and its full-image URL.
 */
package g3.module.cartoonmodule.adapter

interface OnHorizontalStyleItemListener {
    fun onSelectStyle(position: Int, urlOrigin: String)
}
