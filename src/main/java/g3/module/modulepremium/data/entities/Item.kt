package g3.module.modulepremium.data.entities

/**
 * One feature shown in the premium screen's carousel: its picture (a drawable or a URL, as Glide
 * loads it) and the string resource of its title.
 */
data class Item(val image: Any, val title: Int)
