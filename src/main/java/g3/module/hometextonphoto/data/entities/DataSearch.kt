/*
 * Holds one parsed entry of the Search node, with its key and language lists.
 */
package g3.module.hometextonphoto.data.entities

import java.util.ArrayList

data class DataSearch(
    val key: Int, val id: Int,
    val title: String, val number: Int,
    val listKey: ArrayList<String>, val listLanguage: ArrayList<DataLanguage>
)
