/*
 * Describes a bordered panel as nested data classes whose fields are all mutable, nullable and
 * null by default, so instances can start empty and be filled later. Each entry in items has a
 * type string and optional icon, title, subtitle and details parts.
 */
package com.gardafen.members.sdk.data

data class BorderedPanelData(
    var borderWidth: Int? = null,
    var borderColor: String? = null,
    var cornerRadius: Int? = null,
    var color: String? = null,
    var items: List<BorderedPanelItemData>? = null,
) {
    /**
     * value holds the lowercase string form, so a String type field must be compared with
     * ITEM.value or DIVIDER.value, not with the enum name.
     */
    enum class ItemType(val value: String) {
        ITEM("item"),
        DIVIDER("divider"),
    }

    private companion object {
        @Deprecated("Use ItemType")
        private const val ITEM_TYPE = "item"
        @Deprecated("Use ItemType")
        private const val DIVIDER_TYPE = "divider"
    }

    /**
     * type is a plain String rather than ItemType, so any text or null is accepted.
     */
    data class BorderedPanelItemData(
        var type: String? = null,
        var isHeader: Boolean? = null,
        var width: Int? = null,
        var height: Int? = null,
        var padding: String? = null,
        var icon: Icon? = null,
        var title: Title? = null,
        var subtitle: Subtitle? = null,
        var details: Details? = null,
    ) {
        data class Title(
            var text: String? = null,
            var params: String? = null,
        )

        data class Icon(
            var name: String? = null,
            var color: String? = null,
            var width: String? = null,
        )

        data class Subtitle(
            var text: String? = null,
            var params: String? = null,
            var textAlignment: String? = null,
            var textColor: String? = null,
            var relativeWidth: Double? = null,
        )

        data class Details(
            var text: String? = null,
            var params: String? = null,
            var textAlignment: String? = null,
            var textColor: String? = null,
            var links: List<Link>? = null,
        )
    }
}
