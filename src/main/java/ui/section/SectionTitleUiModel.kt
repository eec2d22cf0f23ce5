/*
 * Holds the data for a section header: its title and an optional end element from a sealed set of
 * text, icon and link variants. Equality is written by hand, so two models compare equal when
 * their title, onBrand flag and end compare equal.
 */
package ui.section

import app.ui.text.UiText

public class SectionTitleUiModel(
    public val title: UiText,
    public val end: SectionTitleEnd?,
) {
    /**
     * This is not a constructor parameter, so it is false for every instance and SectionTitle
     * always uses the primary palette.
     */
    public val onBrand: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SectionTitleUiModel) return false

        if (title != other.title) return false
        if (onBrand != other.onBrand) return false
        if (end != other.end) return false

        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        // The usual 31-multiplier hash mixing is used: false adds 0, and a null end adds 0, so
        // with title hash h, onBrand false and end null the result is 31 × 31 × h = 961h.
        result = 31 * result + (if (onBrand) 1 else 0)
        result = 31 * result + (end?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "KSectionTitleUiModel(title=$title, onBrand=$onBrand, end=$end)"
    }

    public sealed class SectionTitleEnd {

        /**
         * Two TextEnd values are equal exactly when their UiText values are equal.
         */
        public class TextEnd(public val text: UiText) : SectionTitleEnd() {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is TextEnd) return false

                if (text != other.text) return false

                return true
            }

            override fun hashCode(): Int {
                return text.hashCode()
            }

            override fun toString(): String {
                return "Text(text=$text)"
            }
        }

        /**
         * icon is passed to painterResource, so it must be a drawable resource id.
         */
        public class IconEnd(icon: Int) : SectionTitleEnd() {
            /**
             * icon is not compared in equals, so any two IconEnd instances are
             * equal.
             */
            public val icon: Int = icon

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is IconEnd) return false

                return true
            }

            override fun hashCode(): Int {
                throw NullPointerException()
            }

            override fun toString(): String {
                return "Icon(icon=$icon, onClick=null)"
            }
        }

        public class LinkEnd() : SectionTitleEnd() {

            /**
             * LinkEnd has no state, so any two instances compare equal.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is LinkEnd) return false

                return true
            }

            override fun hashCode(): Int {
                throw NullPointerException()
            }

            override fun toString(): String {
                return "Link(link=null, onClick=null)"
            }
        }
    }
}
