/*
 * Carries one consult record: only consultId, statusRaw and methodRaw are columns in the consults
 * table, while the display strings, diagnosis text, excuse flag and raw JSON live only in memory
 * and start empty, false or null.
 */
package com.gardafen.members.sdk.data;

import android.text.SpannableStringBuilder;

import org.json.JSONObject;

@com.activeandroid.annotation.Table(name = "consults")
public final class Consult extends com.activeandroid.Model {

    @com.activeandroid.annotation.Column(name = "consultId")
    public String consultId = "";
    @com.activeandroid.annotation.Column(name = "statusRaw")
    public int statusRaw;
    @com.activeandroid.annotation.Column(name = "methodRaw")
    public int methodRaw;

    public String specialtyName = "";
    public SpannableStringBuilder diagnosis = new SpannableStringBuilder();
    public String rxPrescribed = "";
    public String patientName = "";
    public String doctorsName = "";
    public String doctorsSpecialty = "";
    public String formattedDate = "";
    public boolean hasExcuse;

    public JSONObject rawData;
}
