package com.telvivo.define;

import com.telvivo.model.ItemCollage;

import java.util.ArrayList;

/**
 * Gives the cells of a layout for a photo count and a 1-based layout index, sized for the view it
 * was built with. One photo always fills the whole view (its outline comes from OneShape).
 * For two photos and more the shape tables answer null for an index they don't hold.
 */
public class DefineCollage {
    private final float widthView;
    private final float heightView;

    public DefineCollage(float widthView, float heightView) {
        this.widthView = widthView;
        this.heightView = heightView;
    }

    public ArrayList<ItemCollage> onePhoto() {
        ArrayList<ItemCollage> list = new ArrayList<>();
        list.add(new ItemCollage(0, 0, 0, widthView, heightView));
        return list;
    }

    public ArrayList<ItemCollage> towPhoto(int index) {
        return new TowShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> threePhoto(int index) {
        return new ThreeShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> fourPhoto(int index) {
        return new FourShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> fivePhoto(int index) {
        return new FiveShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> sixPhoto(int index) {
        return new SixShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> sevenPhoto(int index) {
        return new SevenShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> eightPhoto(int index) {
        return new EightShape(widthView, heightView).getDefine(index);
    }

    public ArrayList<ItemCollage> ninePhoto(int index) {
        return new NineShape(widthView, heightView).getDefine(index);
    }
}
