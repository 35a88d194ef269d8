/*
 * Builds a chip model from one JSON object. fromJson reads the title, option value and selection
 * flag directly, and hands the action and dismiss-action objects to ActionDataParser. It passes
 * the actionEventStates array, which sits inside a nested "data" object, to
 * ActionEventStateParser.
 */
package com.gardafen.members.sdk.data

import org.json.JSONArray
import org.json.JSONObject

import bk.ActionEventStateParser
import ej.ActionEventState
import hk.JsonParser
import sj.ActionDataParser

data class ChipData(
    var title: String? = null,
    var action: Action? = null,
    val optionValue: String? = null,
    var dismissAction: Action? = null,
    val isSelected: Boolean = false,
    val actionEventStates: List<ActionEventState>?,
) {
    /**
     * The named companion implements JsonParser, so ChipData itself can be passed wherever a
     * JsonParser<ChipData> is expected.
     */
    companion object Factory : JsonParser<ChipData> {
        private const val TITLE_KEY = "title"
        private const val ACTION_KEY = "action"
        private const val OPTION_VALUE_KEY = "optionValue"
        /**
         * Unlike the camelCase keys around it, this key uses an underscore, and the payload must
         * match it exactly.
         */
        private const val DISMISS_ACTION_KEY = "dismiss_action"
        private const val IS_SELECTED = "isSelected"
        private const val DATA_KEY = "data"

        override fun fromJson(rawData: JSONObject): ChipData {
            val title = rawData.optString(TITLE_KEY)
            val action = ActionDataParser.parse(rawData.optJSONObject(ACTION_KEY))
            val optionValue = rawData.optString(OPTION_VALUE_KEY)
            val dismissAction = ActionDataParser.parse(rawData.optJSONObject(DISMISS_ACTION_KEY))
            // A missing or non-boolean value falls back to false.
            val isSelected = rawData.optBoolean(IS_SELECTED, false)
            val data = rawData.optJSONObject(DATA_KEY)
            // The event states are looked up under "data", not at the top level. When "data" is
            // absent, the parser receives null.
            val actionEventArray = data?.optJSONArray("actionEventStates")
            return ChipData(
                title, action, optionValue, dismissAction,
                isSelected, ActionEventStateParser.parse(actionEventArray)
            )
        }
    }
}
