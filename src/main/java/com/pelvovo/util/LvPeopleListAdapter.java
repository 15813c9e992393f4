/*
 * Feeds a fixed six-row leaderboard from the scores SSetting returns at construction, best first.
 * Row 0 gets the jp image, rows 1 and 2 get yp, and the rest get tp. Rows past the saved entries
 * show a vacant-place text.
 */
package com.pelvovo.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.angryball.R;
import com.pelvovo.model.PeopleScore;
import com.pelvovo.service.SSetting;

import java.util.List;

public class LvPeopleListAdapter extends BaseAdapter {
	Context mcon;
	List<PeopleScore> mlps;

	public LvPeopleListAdapter(Context con) {
		mcon = con;
		SSetting sset = new SSetting(con);
		mlps = sset.MGetPeopleScoreList();
	}

	@Override
	public int getCount() {
		return 6;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Returns the placeholder for rows 0 to 5, reading "Nth place: vacant"; any other index gives
	 * an empty string.
	 */
	String getminci(int index) {
		String rmx = "";
		switch (index) {
		case 0:
			rmx="第一名:暂缺";
			break;
		case 1:
			rmx="第二名:暂缺";
			break;
		case 2:
			rmx="第三名:暂缺";
			break;
		case 3:
			rmx="第四名:暂缺";
			break;
		case 4:
			rmx="第五名:暂缺";
			break;
		case 5:
			rmx="第六名:暂缺";
			break;

		}
		return rmx;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mcon, R.layout.listview_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv);
		if (position == 0) {
			iv.setImageResource(R.drawable.jp);
		} 
		else if(position>0&&position<3){
			iv.setImageResource(R.drawable.yp);
		}
		else {
			iv.setImageResource(R.drawable.tp);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		// With two saved scores, rows 0 and 1 show name and score, for example Ann(120), and rows
		// 2 to 5 show placeholders.
		if (mlps.size()-1 < position) {
			tv.setText(getminci(position));
		} else {
			tv.setText(mlps.get(position).getMname()+"("+mlps.get(position).getMscore()+")");
		}
		return convertView;
	}

}
