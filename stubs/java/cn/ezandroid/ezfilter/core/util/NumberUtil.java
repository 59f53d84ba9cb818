// Stand-in for EZFilter's NumberUtil (cn.ezandroid.ezfilter, not served): parseInt that gives 0 for text that
// is not a number.
package cn.ezandroid.ezfilter.core.util;

public class NumberUtil {
    public static int parseInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
