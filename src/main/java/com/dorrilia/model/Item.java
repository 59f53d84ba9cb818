package com.dorrilia.model;

import java.util.ArrayList;

/**
 * One entry of the photo picker: an album (a folder, its cover photo and the photos in it) or one
 * photo (its name, folder and file, with no list).
 */
public class Item {
    private final String name;
    private final String pathFolder;
    private final String pathFile;
    private final ArrayList<Item> listItem;

    public Item(String name, String pathFolder, String pathFile, ArrayList<Item> listItem) {
        this.name = name;
        this.pathFolder = pathFolder;
        this.pathFile = pathFile;
        this.listItem = listItem;
    }

    public String getName() {
        return name;
    }

    public String getPathFolder() {
        return pathFolder;
    }

    public String getPathFile() {
        return pathFile;
    }

    public ArrayList<Item> getListItem() {
        return listItem;
    }
}
