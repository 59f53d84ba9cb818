/*
 * Scans a folder for image files off the main thread and hands the result to the onSuccess
 * callback given at construction. readFile runs getListImageFromSDCard inside an Observable, turns
 * each regular file into an ImageLib, and emits the collected list.
 */
package g3.module.hometextonphoto.data

import g3.module.hometextonphoto.data.entities.ImageLib
import g3.module.hometextonphoto.utils.BaseRx

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.io.File

class ReadFileLib(
    private val onSuccess: (listImage: ArrayList<ImageLib>) -> Unit
) {

    /**
     * This list is never cleared, so repeated readFile calls on one instance append to it, and the
     * error handler hands back whatever has been gathered.
     */
    private val listImage: ArrayList<ImageLib> = arrayListOf()


    fun readFile(path: String) {

        val rx = BaseRx()

        rx.composite.apply {
            // subscribeOn puts the folder scan on an IO thread, and observeOn delivers
            // onSuccess on the main thread.
            add(
                Observable.create<ArrayList<ImageLib>> {
                    val files = getListImageFromSDCard(path)
                    // A missing folder emits no list, only onComplete, so onSuccess is not called
                    // in that case.
                    if (files != null) {
                        files.forEach { f ->

                            if (f.isFile) {

                                // Inserting at index 0 reverses the listing order, so files listed
                                // as a, b, c end up c, b, a.
                                listImage.add(
                                    0,
                                    ImageLib(
                                        f.name,
                                        f.path
                                    )
                                )
                            }
                        }
                        it.onNext(listImage)
                    }
                    it.onComplete()
                }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                        {

                            onSuccess(it)
                        },
                        {

                            onSuccess(listImage)
                        })

            )
        }

    }

    private fun getListImageFromSDCard(path: String): Array<File>? {
        val typeFile = arrayOf("jpg", "png", "gif", "jpeg")
        val output = File(path)
        if (output.exists()) {
            // Matching is on the name suffix and is case-sensitive, so a name ending in PNG is
            // rejected; listFiles gives null when the path is not a directory.
            val files = output.listFiles { _, s ->
                run {
                    typeFile.any {
                        s.endsWith(
                            it
                        )
                    }
                }
            }
            files?.toMutableList().apply {
                this?.reverse()
            }
            return files
        }
        return null
    }
}
