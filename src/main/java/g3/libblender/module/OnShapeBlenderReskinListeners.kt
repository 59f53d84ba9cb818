package g3.libblender.module

/**
 * The reskinned screen's listener. It is an OnShapeBlenderListener, so both modules take it.
 */
interface OnShapeBlenderReskinListeners : OnShapeBlenderListener
