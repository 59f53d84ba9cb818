/*
 * Builds a new list of seven labelled PorterDuff modes on each call, so each caller gets its own
 * list.
 */
package g3.module.g3libfilter.data.config;

import android.graphics.PorterDuff;

import java.util.ArrayList;

import g3.module.g3libfilter.data.entities.DataMode;

/** The blend modes the filter screen offers, in list order. */
public class ConfigMode {

    public ArrayList<DataMode> getListMode() {
        ArrayList<DataMode> list = new ArrayList<>();
        // SRC_OVER draws the filter plainly over the photo; the list labels it Normal.
        list.add(new DataMode("Normal", PorterDuff.Mode.SRC_OVER));
        list.add(new DataMode("Screen", PorterDuff.Mode.SCREEN));
        list.add(new DataMode("Overlay", PorterDuff.Mode.OVERLAY));
        list.add(new DataMode("Multiply", PorterDuff.Mode.MULTIPLY));
        list.add(new DataMode("Lighten", PorterDuff.Mode.LIGHTEN));
        list.add(new DataMode("Darken", PorterDuff.Mode.DARKEN));
        list.add(new DataMode("Add", PorterDuff.Mode.ADD));
        return list;
    }
}
