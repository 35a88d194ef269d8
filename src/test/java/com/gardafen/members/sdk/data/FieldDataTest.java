/*
 * Tests FieldData parsing of a field's header title, header actions and header details. Entries
 * that are malformed or lack an action are skipped and logged. Null input gives null or empty
 * results. Specialty parsing from provider JSON is tested too.
 */
package com.gardafen.members.sdk.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FieldDataTest {

    @Test
    public void fieldDataParsesItsHeaderActionsAndDetails() throws Exception {
        final Field field = new Field();
        // header_action_fields holds one full action and the number 7. The number is not an object
        // and is dropped with a log under the FieldData tag.
        final FieldData data = new FieldData(new JSONObject("{\"header_title\":\"Visits\","
                + "\"header_action_fields\":[{\"name\":\"call\",\"title\":\"Call\",\"textColor\":\"#000\","
                + "\"action\":{\"type\":\"phone\",\"target\":\"555\"}}, 7],"
                + "\"header_details\":[{\"title\":\"Date\",\"text\":\"today\"}]}"), field);

        assertEquals("Visits", data.headerTitle);
        // A missing header_subtitle or leftImage reads as an empty string, not null.
        assertEquals("", data.headerSubtitle);
        assertEquals(1, data.actions.size());
        final FieldData.ConsultationAction action = data.actions.get(0);
        assertEquals("call", action.getName());
        assertEquals("", action.getLeftImage());
        assertEquals("phone", action.getAction().type);
        assertEquals("555", action.getAction().target);
        assertEquals("today", data.details.get(0).text);
        // Each detail keeps the same Field object that was passed to the FieldData constructor.
        assertSame(field, data.details.get(0).field);
        assertEquals(field, data.field);
        assertTrue(ShadowLog.getLogsForTag("FieldData").get(0).msg.contains("field data action"));
    }

    @Test
    public void incompleteActionIsSkippedAndMissingDataGivesNothing() throws Exception {
        final FieldData data = new FieldData();
        // An action entry that has name, title and colour but no action object is skipped. A
        // single ConsultationAction log is written for it.
        assertTrue(data.parseActions(
                new JSONArray("[{\"name\":\"call\",\"title\":\"Call\",\"textColor\":\"#000\"}]")).isEmpty());
        assertEquals(1, ShadowLog.getLogsForTag("ConsultationAction").size());

        // A null JSON object leaves rawFieldData null, and parseActions(null) gives an empty list
        // rather than throwing.
        assertNull(new FieldData(null, null).rawFieldData);
        assertTrue(data.parseActions(null).isEmpty());
    }

    @Test
    public void specialtyStopsAtTheFirstMissingKey() throws Exception {
        final Specialty specialty = new Specialty(new JSONObject(
                "{\"provider_taxonomy_cd\":\"207Q\",\"specialty_nm\":\"Family\",\"provider_specialty_id\":12}"));
        assertEquals("Family", specialty.getSpecialtyName());
        assertEquals(12, specialty.getProviderSpecialtyId());

        // With specialty_nm missing, parsing stops there. provider_specialty_id is never read
        // although present, so the name stays null and the id stays 0.
        final Specialty partial = new Specialty(new JSONObject("{\"provider_taxonomy_cd\":\"207Q\",\"provider_specialty_id\":12}"));
        assertNull(partial.getSpecialtyName());
        assertEquals(0, partial.getProviderSpecialtyId());
    }
}
