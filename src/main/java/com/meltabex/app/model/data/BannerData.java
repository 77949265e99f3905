/*
 * Read-only holder for the carousel items: it has getters but no setters or constructor, so its
 * package-private fields are filled only by reflection or by code in this package.
 */
package com.meltabex.app.model.data;

import java.util.List;

/**
 * The carousel: type "1", "2" or "3" says what a tap on an item opens.
 */
public class BannerData {
    /**
     * There is no default list, so this is null until something fills it.
     */
    List<ItemListBean> itemList;

    public List<ItemListBean> getItemList() {
        return itemList;
    }

    public static class ItemListBean {
        String image;
        String type;
        String url;
        String title;

        public String getImage() {
            return image;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }
}
