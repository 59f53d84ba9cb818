// Stand-in for EZFilter's sticker Component (cn.ezandroid.ezfilter, not served): one animated part of a sticker,
// its frames' folder (src), how many frames (length) and their paths in order (resources).
package cn.ezandroid.ezfilter.extra.sticker.model;

import java.util.List;

public class Component {
    public String src;
    public int length;
    public List<String> resources;
}
