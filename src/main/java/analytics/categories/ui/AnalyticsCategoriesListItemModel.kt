/*
 * Wraps one analytics category row into a ListItem with an image-progress cell, a label with
 * plural description, a trailing right arrow beside the total, and the large style. The click
 * handler given to ListItem closes over categoryId, so a tap calls onCategoryClick with that row's
 * id. equals, hashCode and toString are all built from the six constructor properties.
 */
package analytics.categories.ui

import eu.ralnovik.android.R

import app.imageprogress.ImageProgressUiModel
import app.ui.label.ComponentModel
import app.ui.label.LabelContent
import app.ui.label.CellLayoutSpec
import app.ui.label.ListItem
import app.ui.text.UiText

class AnalyticsCategoriesListItemModel(
    val imageProgressUiModel: ImageProgressUiModel,
    val label: UiText.DynamicString,
    val description: UiText.PluralsText,
    val total: UiText.DynamicString,
    val categoryId: String,
    val onCategoryClick: (String) -> Unit,
) : ListItem(
    cellLayoutSpec = CellLayoutSpec.ImageContent(imageProgressUiModel),
    labelContent = LabelContent.LabelDescription(label, description),
    componentModel = ComponentModel.IconText(
        R.drawable.ic_back_right,
        total,
    ),
    style = ListItem.ListItemStyle.LARGE,
    onClick = { onCategoryClick(categoryId) }
) {
    // Compares only the six constructor properties and skips the ListItem fields, since those are
    // all built from these properties or from constants; the callback is compared with its own
    // equals, so two rows must hold an equal callback to match.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsCategoriesListItemModel) return false
        if (imageProgressUiModel != other.imageProgressUiModel) return false
        if (label != other.label) return false
        if (description != other.description) return false
        if (total != other.total) return false
        if (categoryId != other.categoryId) return false
        if (onCategoryClick != other.onCategoryClick) return false

        return true
    }

    // Folds the same six properties as equals with the usual multiply-by-31 step, so equal models
    // always give equal hashes.
    override fun hashCode(): Int {
        var result = imageProgressUiModel.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + total.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + onCategoryClick.hashCode()
        return result
    }

    // The callback is printed under the label onClick, not onCategoryClick.
    override fun toString(): String {
        return "AnalyticsCategoriesListItemModel(imageProgressUiModel=" + imageProgressUiModel + ", label=" + label +
            ", description=" + description + ", total=" + total + ", categoryId=" + categoryId +
            ", onClick=" + onCategoryClick + ")"
    }
}
