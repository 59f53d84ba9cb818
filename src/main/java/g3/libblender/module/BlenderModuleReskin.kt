package g3.libblender.module

import android.app.Activity

/**
 * The module of the reskinned blender screen. Only that screen's layout differs, so it works as
 * BlenderModule does.
 */
class BlenderModuleReskin(activity: Activity) : BlenderModule(activity)
