package lib.mylibutils

/**
 * Work handed to the main thread by [UtilLibKotlin.handlerDoWork].
 */
class UtiLibThreadKotlin {
    interface IHandler {
        fun onWork()
    }
}
