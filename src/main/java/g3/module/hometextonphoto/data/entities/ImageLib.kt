package g3.module.hometextonphoto.data.entities

/**
 * One image file found by ReadFileLib: the file name and its full path.
 */
data class ImageLib(val name: String, val path: String)
