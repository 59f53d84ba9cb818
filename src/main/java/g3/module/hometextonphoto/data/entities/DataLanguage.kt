/*
 * Pairs a key with a title, as read from language entries.
 */
package g3.module.hometextonphoto.data.entities

data class DataLanguage(val key: String, val title: String)
