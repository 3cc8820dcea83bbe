package com.talritec.shoppingguide.page.index.nine.bean;

import java.util.List;

/**
 * The 9.9 tab as the server lists it: its top navigation and its tabs.
 */
public class NineIndex {

    private List<Item> navs;
    private List<Item> cates;

    public List<Item> getNavs() {
        return navs;
    }

    public List<Item> getCates() {
        return cates;
    }

    /** A navigation item or a tab: its name and the tag that selects its goods. */
    public static class Item {

        private String name;
        private String tag;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }
    }
}
