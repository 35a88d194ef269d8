/*
 * Reads a specialty from JSON; a JSONException is printed and the remaining fields keep defaults,
 * so a missing "specialty_nm" leaves specialtyName null and providerSpecialtyId 0.
 */
package com.gardafen.members.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public final class Specialty {
	String providerTaxonomyCd;
	String specialtyName;
	int providerSpecialtyId;
	
	public Specialty(final JSONObject jspecialty) {
		try {
			this.providerTaxonomyCd = jspecialty.getString("provider_taxonomy_cd");
			this.specialtyName = jspecialty.getString("specialty_nm");
			this.providerSpecialtyId = jspecialty.getInt("provider_specialty_id");
		} catch (final JSONException e) {
			e.printStackTrace();
		}
	}

	public int getProviderSpecialtyId() {
		return providerSpecialtyId;
	}

	public String getSpecialtyName() {
		return specialtyName;
	}
}
