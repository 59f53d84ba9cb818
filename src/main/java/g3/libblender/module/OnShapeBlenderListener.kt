package g3.libblender.module

/**
 * Told when the user picks a shape from the blender's shape list.
 */
interface OnShapeBlenderListener {
    fun onItemClick()
}
