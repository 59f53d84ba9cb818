// Stand-in for the sticker library's com.xiaopo.flying.sticker.Type (not served by any registry),
// written from the callers in src/main/java.
package com.xiaopo.flying.sticker;

/** What a sticker holds: typed text or a picture. */
public enum Type {
    TEXT, CUSTOM
}
