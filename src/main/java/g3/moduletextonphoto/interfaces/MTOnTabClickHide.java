package g3.moduletextonphoto.interfaces;

import g3.moduletextonphoto.view.MTManagerTextEditor2;

/**
 * A tab panel asks its owner to close it (a tap outside the panel).
 */
public interface MTOnTabClickHide {
    void onTabClickHide(MTManagerTextEditor2.TAB tab);
}
