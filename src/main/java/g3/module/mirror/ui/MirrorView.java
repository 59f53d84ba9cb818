package g3.module.mirror.ui;

/**
 * The view side of MirrorPresenter and MirrorReskinPresenter. The presenters drive the layout
 * managers directly, so the screen needs no callbacks from them.
 */
public interface MirrorView {
}
