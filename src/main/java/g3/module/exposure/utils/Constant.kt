/*
 * Holds a single shared string constant for the exposure module.
 */
package g3.module.exposure.utils

object Constant {
    const val ADD = "g3_add"
}
