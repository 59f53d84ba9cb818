package g3.modulehouseads.model;

import java.util.ArrayList;

/**
 * The house-ads list as the server sends it: {"list_app": [...]}.
 */
public class ListMoreAppHouseAds {
    private ArrayList<MoreAppHouseAds> list_app = new ArrayList<>();

    public ArrayList<MoreAppHouseAds> getList_app() {
        return list_app;
    }
}
