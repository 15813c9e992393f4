/*
 * Stand-in for the ad and points service, not the service itself: only the members this app
 * calls. The point balance is kept on the device and starts at 0; offer walls, feedback and the
 * update check show a toast saying what was asked, and the banner is one line of text.
 */
package cn.waps;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class AppConnect {
	private static AppConnect instance;
	private Context con;

	public static AppConnect getInstance(Context con) {
		if (instance == null) {
			instance = new AppConnect();
		}
		instance.con = con;
		return instance;
	}

	public static AppConnect getInstance(String appId, String appPid, Context con) {
		return getInstance(con);
	}

	private SharedPreferences store() {
		return con.getSharedPreferences("waps_points", Context.MODE_PRIVATE);
	}

	private int balance() {
		return store().getInt("points", 0);
	}

	private void tell(String what) {
		Toast.makeText(con, what, Toast.LENGTH_SHORT).show();
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", balance());
	}

	public void awardPoints(int amount, UpdatePointsNotifier notifier) {
		store().edit().putInt("points", balance() + amount).commit();
		getPoints(notifier);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		if (balance() < amount) {
			notifier.getUpdatePointsFailed("积分不足");
			return;
		}
		store().edit().putInt("points", balance() - amount).commit();
		getPoints(notifier);
	}

	public void showAppOffers(Context context) {
		getInstance(context).tell("积分墙：应用推荐");
	}

	public void showGameOffers(Context context) {
		getInstance(context).tell("积分墙：游戏推荐");
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		TextView line = new TextView(context);
		line.setText("广告位");
		layout.addView(line);
	}

	public void checkUpdate(Context context) {
		getInstance(context).tell("检查更新");
	}

	public void showFeedback() {
		tell("意见反馈");
	}

	public void close() {
		instance = null;
	}
}
