/*
 * Fills a sticker component's frame list in place. The source gets the pathTmp prefix, and the
 * matching directory is listed from assets, from a file path or from a plain path. System metadata
 * files are dropped, and the remaining full paths are counted and sorted by the number in their
 * last underscore-separated piece.
 */
package g3.module.cameraglitch.util;

import android.content.Context;
import android.text.TextUtils;

import cn.ezandroid.ezfilter.core.util.NumberUtil;
import cn.ezandroid.ezfilter.core.util.Path;
import cn.ezandroid.ezfilter.extra.sticker.model.Component;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ComponentConvert {
    public static void convert(Context context, Component component,String pathTmp) {
        // Prefixing happens first, so the prefix takes part in choosing the branch below.
        component.src = pathTmp + component.src;
        String[] array = null;
        if (Path.ASSETS.belongsTo(component.src)) {
            try {
                array = context.getAssets().list(Path.ASSETS.crop(component.src));
            } catch (IOException e) {
                // If listing fails, array stays null and the component ends with length 0 and no
                // resources.
                e.printStackTrace();
            }
        } else if (Path.FILE.belongsTo(component.src)) {
            array = new File(Path.FILE.crop(component.src)).list();
        } else {
            array = new File(component.src).list();
        }
        List<String> list = new ArrayList<>();
        if (null != array) {
            for (String file : array) {
                if (!file.toLowerCase().contains(".DS_Store".toLowerCase()) && !file.toLowerCase().contains("Thumbs.db".toLowerCase())) {
                    list.add(component.src + "/" + file);
                }
            }
        }
        component.length = list.size();
        // Each name's last underscore piece is cut at its first dot and, if it is not all digits,
        // cut to its last two characters. For example, frame_3.png and frame_12.png give 3 and 12,
        // so frame_3 comes first, unlike plain string order.
        Collections.sort(list, (left, right) -> {
            String[] leftName = left.split("_");
            String[] rightName = right.split("_");
            String leftNum = leftName[leftName.length-1];
            if (leftNum.contains(".")){
                leftNum = leftNum.substring(0,leftNum.indexOf("."));
            }
            if (!TextUtils.isDigitsOnly(leftNum)) {
                leftNum = leftNum.substring(Math.max(0, leftNum.length()-2));
            }
            String rightNum = rightName[rightName.length-1];
            if (rightNum.contains(".")){
                rightNum = rightNum.substring(0,rightNum.indexOf("."));
            }
            if (!TextUtils.isDigitsOnly(rightNum)) {
                rightNum = rightNum.substring(Math.max(0, rightNum.length()-2));
            }
            return NumberUtil.parseInt(leftNum) - NumberUtil.parseInt(rightNum);

        });
        component.resources = list;
    }
}
