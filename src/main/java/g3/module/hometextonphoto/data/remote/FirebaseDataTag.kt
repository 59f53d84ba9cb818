/*
 * Reads the SetGetTag node and flattens every entry's name list into one list of DataLanguage.
 * getDataTag keeps a single value listener, replacing any earlier one, and passes each snapshot
 * through fetchData to onFetchSuccess, so the callback runs again whenever the node changes.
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
import java.util.ArrayList

class FirebaseDataTag(private val context: Context) {
    private val database: FirebaseDatabase = Firebase.database
    private val myRef: DatabaseReference = database.getReference("SetGetTag")
    private val listSearch: ArrayList<DataSearch> = ArrayList()
    var listLanguageTag: ArrayList<DataLanguage> = ArrayList()
    private var valueListener: ValueEventListener? = null

    fun getDataTag(
        onFetchSuccess: (ArrayList<DataLanguage>) -> Unit,
        onFetchError: () -> Unit
    ) {
        FirebaseApp.initializeApp(context)

        valueListener?.let { myRef.removeEventListener(it) }
        valueListener = myRef.addValueEventListener(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                Log.d("LOC_VP", "size = $dataSnapshot")
                onFetchSuccess.invoke(fetchData(dataSnapshot))
            }

            override fun onCancelled(it: DatabaseError) {
                onFetchError()
            }
        })
    }

    /**
     * Starts a fresh list each call, so a list handed out earlier is not changed; entries with two
     * and three names give five items, in index order.
     */
    internal fun fetchData(dataSnapshot: DataSnapshot): ArrayList<DataLanguage> {
        listLanguageTag = ArrayList()
        // Entries are read by the keys "0" to childrenCount-1; a missing index gives an empty
        // child and adds nothing.
        for (i in 0 until dataSnapshot.childrenCount) {
            val value = dataSnapshot.child(i.toString())
            val languageSnapshot = value.child("name")
            getListLanguage(languageSnapshot)
        }
        return listLanguageTag
    }

    private fun getListLanguage(language: DataSnapshot) {
        // Absent key or title fields become the text "null" through the string templates.
        for (i in 0 until language.childrenCount) {
            val valueLanguage = language.child(i.toString())
            val key = valueLanguage.child("key").value
            val title = valueLanguage.child("title").value
            listLanguageTag.add(DataLanguage("$key", "$title"))
        }
    }
}
