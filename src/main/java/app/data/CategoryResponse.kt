/*
 * The decoded answer of the support server's complaint-category request; each SerializedName binds
 * a snake_case JSON key to its camelCase property.
 */
package app.data

import com.google.gson.annotations.SerializedName

/**
 * Complaint categories, as get_complain_category.php answers them.
 */
class CategoryResponse {
    /**
     * Gson leaves this null when the answer has no complain key, so readers must check it before
     * iterating.
     */
    var complain: ArrayList<ComplaintCategory>? = null

    class ComplaintCategory {
        @SerializedName("category_id")
        var categoryId: String = ""
        @SerializedName("parent_id")
        var parentId: String = ""
        @SerializedName("main_category")
        var mainCategory: String? = ""
        @SerializedName("sub_category")
        var subCategory: String? = ""
        @SerializedName("game_selection")
        var gameSelection: String = ""
    }
}
