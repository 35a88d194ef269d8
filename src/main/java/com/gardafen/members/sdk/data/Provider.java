/*
 * Holds one provider's names, specialties, phone and fax details, primary flag and raw JSON in
 * memory only, as it is not a database model; strings start empty and primarySpecialityID starts
 * at -1.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import java.util.LinkedList;

import org.json.JSONObject;

public final class Provider {
	public int providerId;
	public String firstName = "";
	public String lastName = "";
	public String fullName = "";
	public String speciality = "";
	public int primarySpecialityID = -1;
	public LinkedList<Specialty> specialities = new LinkedList<Specialty>();

    public String formattedPhoneNumber = "";
    public String extensionPhoneNumber = "";
    public String phoneNumberID = "";

    public SpannableStringBuilder subLabel = new SpannableStringBuilder();

    public boolean isPrimary = false;

    public int memberProviderRelationId;

    public String formattedFaxNumber = "";
    public String extensionFaxNumber = "";
    public String faxNumberID = "";

    public JSONObject rawData;
}
