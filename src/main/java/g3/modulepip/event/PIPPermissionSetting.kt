package g3.modulepip.event

/** EventBus event: the user answered the storage-permission notice (true: open the settings). */
data class PIPPermissionSetting(val openSetting: Boolean)
