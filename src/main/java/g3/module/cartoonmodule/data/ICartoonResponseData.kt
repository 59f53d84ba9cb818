/*
 * Tells the caller whether the style catalogue can be used or not.
 */
package g3.module.cartoonmodule.data

interface ICartoonResponseData {
    fun onSuccess()
    fun onFailed()
}
