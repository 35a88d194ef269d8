/*
 * Checks that ChipData.fromJson reads a chip's title, selection flag, action, dismiss action and
 * event states from snake_case JSON. It also checks that absent optional parts come back as an
 * empty title, false, or null.
 */
package com.gardafen.members.sdk.data

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChipDataTest {

    @Test
    fun fromJsonReadsActionsAndEventStates() {
        val chip = ChipData.fromJson(JSONObject(
            """{"title":"Dental","optionValue":"d","isSelected":true,
               "action":{"type":"filter","target":"dental"},"dismiss_action":{"type":"clear"},
               "data":{"actionEventStates":[{"event":"tap","state":"selected"},"broken"]}}"""
        ))

        assertEquals("Dental", chip.title)
        assertTrue(chip.isSelected)
        assertEquals("dental", chip.action!!.target)
        assertEquals("clear", chip.dismissAction!!.type)
        // The second entry in actionEventStates is a bare string, not an object. It is dropped, so
        // only the tap/selected entry is left and the count is 1.
        assertEquals(1, chip.actionEventStates!!.size)
        assertEquals("selected", chip.actionEventStates!![0].state)
    }

    @Test
    fun fromJsonWithoutOptionalPartsGivesNulls() {
        // The key here is camelCase dismissAction, while the parser reads dismiss_action, so it is
        // ignored. With no title, selection or data, every optional part takes its default.
        val chip = ChipData.fromJson(JSONObject("""{"dismissAction":{"type":"clear"}}"""))

        assertEquals("", chip.title)
        assertFalse(chip.isSelected)
        assertNull(chip.action)
        assertNull(chip.dismissAction)
        assertNull(chip.actionEventStates)
    }
}
