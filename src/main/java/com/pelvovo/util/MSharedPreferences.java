package com.pelvovo.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String-only wrapper over the private preference file "pelvovo", which is opened on first
 * access.
 */
public class MSharedPreferences {
	private SharedPreferences spf;
	public Context con;
	public MSharedPreferences(Context con)
    {
        this.con = con;
    }
	public String MgetString(String key) {
		if (spf == null)
			spf = con.getSharedPreferences(
					"pelvovo", Context.MODE_PRIVATE);
		// Unset keys return "pelvovo", and callers test for that as no record.
		return spf.getString(key,"pelvovo");
	}

	public void MSetString(String key, String value) {
		if (spf == null)
			spf = con.getSharedPreferences(
					"pelvovo", Context.MODE_PRIVATE);
		SharedPreferences.Editor et=spf.edit();
		et.putString(key, value);
		// commit writes synchronously on the calling thread. The clear after it only affects this
		// editor, which is never committed again.
		et.commit();
		et.clear();
	}
}
