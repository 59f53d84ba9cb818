/*
 * Filters a list of FeatureData items as the user types into an EditText. searchText copies the
 * given items into listFeature and attaches a TextWatcher. Each text change first reports through
 * onCloseImage whether the field is empty. It then filters on an io thread and hands the result to
 * onSuccess on the main thread. requestSearch and checkExit fill listSearch and are only called
 * inside the callable's lock on it.
 */
package g3.module.hometextonphoto.utils

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import g3.module.hometextonphoto.data.entities.FeatureData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

class RxSearchObservable(
    private val context: Context,
    private val onChangeTextSearch: OnChangeTextSearch) {

    /**
     * Results for the keystroke being processed; each search clears and refills it before a copy
     * is handed out.
     */
    private val listSearch: ArrayList<FeatureData> = arrayListOf()
    /**
     * The items to search, copied from searchText's argument, so later changes to the caller's
     * list do not alter the search set.
     */
    private val listFeature: ArrayList<FeatureData> = arrayListOf()

    interface OnChangeTextSearch{
        fun onSuccess(listSearch: ArrayList<FeatureData>)
        fun onCloseImage(isClose: Boolean)
    }

    fun searchText(edtSearch: EditText, list: ArrayList<FeatureData>) {
        listFeature.clear()
        listFeature.addAll(list)
        edtSearch.addTextChangedListener(object : TextWatcher {
            @SuppressLint("DefaultLocale")
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This tests the raw text, so spaces alone report false here, yet they still
                // produce the full list below.
                if (s.isEmpty()){
                    onChangeTextSearch.onCloseImage(true)
                }else{
                    onChangeTextSearch.onCloseImage(false)
                }
                // Every keystroke builds its results in listSearch under a lock and hands onSuccess
                // a copy, so the next keystroke cannot clear or refill it.
                Observable.fromCallable {
                    synchronized(listSearch) {
                    listSearch.clear()
                    // Blank or whitespace-only text shows every feature, for example "  "; other
                    // text is accent-stripped before it becomes the search key.
                    if (s.toString().trim().isEmpty()) {
                        listSearch.addAll(listFeature)
                    } else {

                        requestSearch(UtilView.deAccent(s.toString()).toString())
                    }
                    ArrayList(listSearch)
                    }
                }
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { list ->
                        onChangeTextSearch.onSuccess(list)
                    }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
    }

    /**
     * Each key of each feature is accent-stripped and matched against the key in two ways:
     * case-insensitive contains, then contains on uppercase forms in the default locale. Matches
     * are kept in listFeature order, with each feature added once; for example, key "cafe" matches
     * a feature whose keys are "Café" and "tea".
     */
    private fun requestSearch(key: String) {
        var i = 0
        if (listFeature.size > 0){
            while (true){
                val size = listFeature[i].listKey.size
                // The inner loop reads index 0 before it checks bounds, so this guard makes a
                // feature with no keys skip the loop.
                if (size>0){
                    var j = 0
                    while (true){
                        val keySearch = UtilView.deAccent(listFeature[i].listKey[j])!!
                        if (keySearch.contains(key, true)
                            ||keySearch.uppercase(Locale.getDefault()).contains(key.uppercase(Locale.getDefault()))){
                            if (!checkExit(listFeature[i])){
                                listSearch.add(listFeature[i])
                            }
                        }
                        j += 1
                        if (j>=size){
                            break
                        }
                    }
                }
                i += 1
                if (i>=listFeature.size){
                    break
                }
            }
        }
    }

    // Returns true if the item is already in the search results.
    private fun checkExit(item: FeatureData): Boolean {
        if (listSearch.isEmpty()) {
            return false
        } else {
            var i = 0
            // The size is read once before the scan, so if the list shrank during the scan, the
            // catch turns the out-of-range read into false.
            val size = listSearch.size
            if (size > 0) {
                while (true) {
                    try {
                        if (item == listSearch[i]) {
                            return true
                        }
                        i += 1
                        if (i >= size) {
                            break
                        }
                    }catch (e: IndexOutOfBoundsException){
                        return false
                    }
                }
            }
        }
        return false
    }
}
