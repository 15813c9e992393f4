/*
 * Persists game state through MSharedPreferences as strings: numbers as decimal text, flags as 1
 * or 0, and the 100-cell type grid and the leaderboard as JSON arrays. Readers turn an absent key
 * into a default (0, false, null, an empty list, or sound on), so callers need no first-run setup.
 * The leaderboard is capped at six entries and read back sorted by descending score.
 */
package com.pelvovo.service;

import android.content.Context;

import com.pelvovo.angryball.Main_Index;
import com.pelvovo.model.PeopleScore;
import com.pelvovo.util.MSharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Typed accessors over string preferences. An unset key reads back "pelvovo", which every
 * getter treats as no record.
 */
public class SSetting {
	MSharedPreferences mpf;
	Context con;
	public static Main_Index ms_main_index;

	public SSetting(Context con) {
		mpf = new MSharedPreferences(con);
		this.con = con;
	}

	public void MNoteLocalDate(String mdate) {
		mpf.MSetString("mdate", mdate);
	}

	public String MGetLocalDate() {
		return mpf.MgetString("mdate");
	}

	public int MGetLeave() {
		String tmp = mpf.MgetString("mleave");
		int mleave = 0; // 不记录则默认为0
		if (!tmp.equals("pelvovo")) {
			// 有记录
			mleave = Integer.parseInt(tmp);
		}
		return mleave;
	}

	public void MNoteLeave(int score) {
		mpf.MSetString("mleave", score + "");
	}

	public int MGetScore() {
		String tmp = mpf.MgetString("mscore");
		int mscore = 0; // 不记录则默认为0
		if (!tmp.equals("pelvovo")) {
			// 有记录
			mscore = Integer.parseInt(tmp);
		}
		return mscore;
	}

	public void MNoteScore(int score) {
		mpf.MSetString("mscore", score + "");
	}

	public boolean MGetIsOver() {
		String tmp = mpf.MgetString("misover");
		boolean misver = false;
		if (!tmp.equals("pelvovo")) {
			// 有记录
			misver = Integer.parseInt(tmp) == 1;

		}
		return misver;
	}

	public void MNoteIsOver(Boolean isover) {
		mpf.MSetString("misover", (isover ? 1 : 0) + "");
	}

	public int[] MGetType() {
		String tmp = mpf.MgetString("mtype");
		int[] mtype = null;
		// A stored array always comes back as 100 slots; slots past the JSON length stay 0, and a
		// parse error returns null as if nothing were stored.
		if (!tmp.equals("pelvovo")) {
			// 有记录
			mtype = new int[100];
			JSONArray json;
			try {
				json = new JSONArray(tmp);
				for (int i = 0; i < json.length(); i++) {
					mtype[i] = json.getInt(i);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mtype = null;
			}

		}
		return mtype;
	}

	/**
	 * mtype must hold at least 100 values; only the first 100 are written.
	 */
	public void MNoteType(int[] mtype) {

		JSONArray json = new JSONArray();
		for (int i = 0; i < 100; i++) {
			json.put(mtype[i]);
		}
		mpf.MSetString("mtype", json.toString());
	}

	public void MNotePeopleScore(PeopleScore ps) {
		// The list comes back sorted best first, so once six are held, index 5 is the lowest score
		// and the new entry takes its place. For example, scores 90, 80, 70, 60, 50, 40 plus a new
		// 55 store 55 in place of 40, and the next read sorts it into fifth.
		List<PeopleScore> lps = MGetPeopleScoreList();
		if (lps.size() < 6) { // 只需要前六条就行了
			lps.add(ps);
		} else {
			lps.set(5, ps); // 只需要前六条就行了
		}

		JSONArray jsonarry = new JSONArray();
		JSONObject jsobj;
		for (int i = 0; i < lps.size(); i++) {
			jsobj = new JSONObject();
			try {
				jsobj.put("mscore", lps.get(i).getMscore());
				jsobj.put("mname", lps.get(i).getMname());
				jsonarry.put(jsobj);
				mpf.MSetString("mpeoplescorelist", jsonarry.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public List<PeopleScore> MGetPeopleScoreList() {
		List<PeopleScore> lps = new ArrayList<PeopleScore>();
		String tmp = mpf.MgetString("mpeoplescorelist");
		if (!tmp.equals("pelvovo")) {
			JSONArray jsonarry;
			try {
				jsonarry = new JSONArray(tmp);

				for (int i = 0; i < jsonarry.length(); i++) {
					JSONObject jsobj = jsonarry.getJSONObject(i);
					PeopleScore ps = new PeopleScore();
					ps.setMname(jsobj.getString("mname"));
					ps.setMscore(jsobj.getInt("mscore"));
					lps.add(ps);
				}
				// Descending by score, best first.
				Collections.sort(lps,new Comparator<PeopleScore>() {
					@Override
					public int compare(PeopleScore lhs, PeopleScore rhs) {
						// The difference is positive when rhs is higher, so with 10 and 30 the 30
						// comes first.
						return rhs.getMscore()-lhs.getMscore();
					}
					
				});
				
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return lps;
	}

	public String MgetNetdate() {
		// Today's date from the device clock as eight digits, year then month then day.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		Date curDate = new Date(System.currentTimeMillis());
		return formatter.format(curDate);
	}

	public boolean MGetHaveSound() {
		String tmp = mpf.MgetString("mhavesound");
		// Sound is on when never set, and off only after a stored 0.
		return tmp.equals("pelvovo") || tmp.equals("1");
	}

	public void MNoteHaveSound(boolean havesound) {
		mpf.MSetString("mhavesound", (havesound ? "1" : "0"));
	}
}
