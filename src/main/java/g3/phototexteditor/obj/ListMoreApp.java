package g3.phototexteditor.obj;

import java.util.ArrayList;

/**
 * The more-apps list as the server sends it: {"list_app": [...]}.
 */
public class ListMoreApp {
    private ArrayList<MoreApp> list_app = new ArrayList<>();

    public ArrayList<MoreApp> getList_app() {
        return list_app;
    }
}
