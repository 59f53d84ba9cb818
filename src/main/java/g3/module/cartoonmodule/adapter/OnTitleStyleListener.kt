package g3.module.cartoonmodule.adapter

interface OnTitleStyleListener {
    /** position in the title list; positionInStyle, the list position of that folder's first style. */
    fun onSelectTitle(position: Int, positionInStyle: Int)
}
