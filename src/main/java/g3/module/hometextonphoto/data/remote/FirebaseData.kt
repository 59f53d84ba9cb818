/*
 * Reads the Search node of the realtime database into DataSearch entries and writes back one
 * child's number. getDataFeature keeps one value listener whose snapshots pass through fetchData,
 * which parses each indexed child via getListLanguage and getListKeySearch, the latter appending
 * the finished entry. Callbacks fire on every change of the node, so a write from pushDataFeature
 * comes back as a new snapshot while a listener is active.
 */
package g3.module.hometextonphoto.data.remote

import android.content.Context
import android.util.Log
import com.google.firebase.FirebaseApp
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.ktx.database
import com.google.firebase.ktx.Firebase
import g3.module.hometextonphoto.data.entities.DataLanguage
import g3.module.hometextonphoto.data.entities.DataSearch
import g3.module.hometextonphoto.data.entities.FeatureData
import java.util.ArrayList

class FirebaseData(private val context: Context) {
    private val database: FirebaseDatabase = Firebase.database
    private val myRef: DatabaseReference = database.getReference("Search")
    /**
     * Reused by every fetchData call, so each returned list is this same instance, cleared and
     * refilled.
     */
    private val listSearch: ArrayList<DataSearch> = ArrayList()
    private var valueEventListener: ValueEventListener? = null
    var listKeyData: ArrayList<String> = ArrayList()
    var listLanguage: ArrayList<DataLanguage> = ArrayList()

    fun getDataFeature(
        onFetchSuccess: (ArrayList<DataSearch>) -> Unit,
        onFetchError: () -> Unit
    ) {
        FirebaseApp.initializeApp(context)

        // Drops the listener from an earlier call so repeated calls do not deliver each snapshot
        // twice.
        valueEventListener?.let { myRef.removeEventListener(it) }
        valueEventListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.d("LOC_VP", "it=${dataSnapshot.childrenCount}")
                onFetchSuccess(fetchData(dataSnapshot))
            }

            override fun onCancelled(it: DatabaseError) {
                Log.d("LOC_VP", "it=$it")
                onFetchError()
            }
        })
    }

    internal fun fetchData(dataSnapshot: DataSnapshot): ArrayList<DataSearch> {
        listSearch.clear()
        // Children are looked up by the keys "0" to childrenCount-1; a missing index yields an
        // empty child whose fields read as the text "null", and the later toInt calls then throw.
        for (i in 0 until dataSnapshot.childrenCount) {
            val value = dataSnapshot.child(i.toString())
            val id = "${value.child("id").value}"
            val title = "${value.child("title").value}"
            val number = "${value.child("number").value}"
            val listKeySnapshot = value.child("listKey")
            val languageSnapshot = value.child("name")
            // New lists per entry, because each DataSearch keeps references to these lists rather
            // than copies.
            listKeyData = ArrayList()
            listLanguage = ArrayList()
            getListLanguage(languageSnapshot)
            getListKeySearch(listKeySnapshot, value, id, title, number)
        }
        return listSearch
    }

    private fun getListKeySearch(
        listKey: DataSnapshot,
        value: DataSnapshot,
        id: String,
        title: String,
        number: String
    ) {
        for (i in 0 until listKey.childrenCount) {
            val valueKey = listKey.child(i.toString())
            listKeyData.add("${valueKey.value}")
            // The entry is added only after its last key, so a child with no listKey items is
            // never added; with three keys it is added at i == 2.
            if (i == listKey.childrenCount - 1) {
                listSearch.add(
                    DataSearch(
                        value.key!!.toInt(), id.toInt(), title, number.toInt(),
                        listKeyData, listLanguage
                    )
                )
            }
        }
    }

    private fun getListLanguage(language: DataSnapshot) {
        for (i in 0 until language.childrenCount) {
            val valueLanguage = language.child(i.toString())
            val key = valueLanguage.child("key").value
            val title = valueLanguage.child("title").value
            listLanguage.add(DataLanguage("$key", "$title"))
        }
    }

    fun pushDataFeature(item: FeatureData, number: Int) {
        // Writes Search/<keyFirebase>/number as a Double.
        myRef.child(item.keyFirebase.toString()).child("number").setValue(number.toDouble())
    }
}
