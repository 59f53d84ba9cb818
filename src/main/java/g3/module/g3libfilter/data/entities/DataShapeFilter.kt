package g3.module.g3libfilter.data.entities

/** A shape of the content server; its mask image is startLink + root_folder + "1.png". */
class DataShapeFilter(val startLink: String, val root_folder: String)
