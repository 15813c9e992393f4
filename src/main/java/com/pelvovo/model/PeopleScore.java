/*
 * Name and score of one leaderboard entry, stored and sorted by SSetting and shown by
 * LvPeopleListAdapter.
 */
package com.pelvovo.model;

public class PeopleScore {
	int mscore;
	String mname;
	public String getMname() {
		return mname;
	}
	public void setMname(String mname) {
		this.mname = mname;
	}
	public int getMscore() {
		return mscore;
	}
	public void setMscore(int mscore) {
		this.mscore = mscore;
	}
		
}
