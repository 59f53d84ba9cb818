package g3.modulestory.data

/** The answer of the permission notice: try again (true) or not now (false). */
class StoryPermissionSetting(val tryAgain: Boolean)
