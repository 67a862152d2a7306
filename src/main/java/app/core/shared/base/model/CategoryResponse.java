/*
 * Holds the decoded answer of ServiceGenerator's getCategories call; Gson fills the private fields
 * from JSON keys of the same names, so the class needs no setters.
 */
package app.core.shared.base.model;

import java.util.List;

/**
 * HTML-game categories, as get_categories.php answers them.
 */
public class CategoryResponse {
    private List<Item> categories;

    public List<Item> getCategories() {
        return categories;
    }

    public static class Item {
        private String id;
        private String name;
        private String image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }
    }
}
