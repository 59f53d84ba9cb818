/*
 * Describes a feature; keyFirebase names the Search child whose number gets written.
 */
package g3.module.hometextonphoto.data.entities

import java.util.ArrayList

data class FeatureData(val id: Int,
val iconTypeOne: Int,
val title: Int,
var numberFocus: Int,
val iconShadowOne: Int,
var listKey: ArrayList<String>,
var keyFirebase: Int)
