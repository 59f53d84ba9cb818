package g3.module.g3libfilter.data.config;

import android.content.Context;

import java.util.ArrayList;

import g3.module.g3libfilter.R;
import g3.module.g3libfilter.data.entities.DataItemFilter;

/**
 * The tabs of the filter screen. Their keys tell the photo view where the filter goes: the whole
 * photo, the person, the background, inside a shape, or where the user brushes.
 */
public class ConfigDataItem {
    private final Context context;

    public ConfigDataItem(Context context) {
        this.context = context;
    }

    public ArrayList<DataItemFilter> getListItem() {
        ArrayList<DataItemFilter> list = new ArrayList<>();
        list.add(item(R.string.filterbg_tab_all, "TAB_FILTER_ALL"));
        list.add(item(R.string.filterbg_tab_people, "TAB_FILTER_PEOPLE"));
        list.add(item(R.string.filterbg_tab_background, "TAB_FILTER_BACKGROUND"));
        list.add(item(R.string.filterbg_tab_shape, "TAB_FILTER_MAP"));
        list.add(item(R.string.filterbg_tab_brush, "TAB_FILTER_BRUSH"));
        return list;
    }

    private DataItemFilter item(int title, String key) {
        return new DataItemFilter(R.drawable.filterbg_ic_tab, R.drawable.filterbg_ic_tab_select, context.getString(title), key);
    }
}
