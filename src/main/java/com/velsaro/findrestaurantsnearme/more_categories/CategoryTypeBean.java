package com.velsaro.findrestaurantsnearme.more_categories;

/**
 * A category: the label shown in the list and the key that is searched for.
 */
public class CategoryTypeBean {
    String name;
    /**
     * The key can differ from the label. A search gets the key as its term and the name for
     * display.
     */
    String key;

    public CategoryTypeBean(String name, String key) {
        this.name = name;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }
}
