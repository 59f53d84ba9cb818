/*
 * Keeps one process-wide holder for status-text lists and an MTCateOther, each stored as a
 * Vietnamese copy and a non-Vietnamese copy. The setters take an explicit language flag, while the
 * getters choose the copy from the device locale at call time through ExtraUtils.isLocaleVn.
 */
package g3.moduletextonphoto.view;

import g3.moduletextonphoto.entities.MTCateOther;
import g3.moduletextonphoto.entities.MTListStatusText;

import java.io.Serializable;
import java.util.ArrayList;

import zensaria.util.ExtraUtils;

public class SingletonDataStatusClass implements Serializable {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SingletonDataStatusClass sSoleInstance;
    private ArrayList<MTListStatusText> mArrayStatusVN = new ArrayList<>();
    private ArrayList<MTListStatusText> mArrayStatusEN = new ArrayList<>();
    private MTCateOther mMTCateOther;
    private MTCateOther mMTCateOtherVn;

    /**
     * Throws if an instance already exists, so a second construction through reflection fails.
     */
    private SingletonDataStatusClass() {
        //Prevent from the reflection Api.
        if (sSoleInstance != null) {
            throw new RuntimeException("Use getInstance() method to get the single instance of this class.");
        }
    }

    public static SingletonDataStatusClass getInstance() {
        if (sSoleInstance == null) { //if there is no instance available... create new one
            synchronized (SingletonDataStatusClass.class) {
                if (sSoleInstance == null) sSoleInstance = new SingletonDataStatusClass();
            }
        }

        return sSoleInstance;
    }

    public static SingletonDataStatusClass readResolve() {
        return getInstance();
    }

    /**
     * The old list is replaced, not emptied, so a list returned earlier by getListStatusText keeps
     * its contents.
     */
    public void setListStatusText(ArrayList<MTListStatusText> listStatusText, boolean isVn) {
        if (isVn) {
            this.mArrayStatusVN = listStatusText;
        } else {
            this.mArrayStatusEN = listStatusText;
        }
    }

    /**
     * Until a list is set for the current locale, this returns the empty list created when the
     * field was initialized.
     */
    public ArrayList<MTListStatusText> getListStatusText() {
        if (ExtraUtils.isLocaleVn()) return mArrayStatusVN;
        return mArrayStatusEN;
    }

    /**
     * Returns null until setCateOther has stored a value for the current locale.
     */
    public MTCateOther getCateOther() {
        if (ExtraUtils.isLocaleVn()) return mMTCateOtherVn;
        return mMTCateOther;
    }

    public void setCateOther(MTCateOther cateOther, boolean isVn) {
        if (isVn) {
            this.mMTCateOtherVn = cateOther;
        } else {
            this.mMTCateOther = cateOther;
        }
    }
}
