package com.pelvovo.angryball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.pelvovo.service.SSetting;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does and walks it as a player would. */
class App {

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static SSetting store() {
		return new SSetting(context());
	}

	/** The launcher activity that the manifest names, resolved from the MAIN/LAUNCHER intent. */
	static Main_Index start() throws Exception {
		Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		return (Main_Index) Robolectric.buildActivity(type, launch).setup().get();
	}

	/** Taps a menu item, lets its animation end and starts the screen that it asked for. */
	static <T extends Activity> T open(Main_Index menu, int item, Class<T> type) {
		menu.findViewById(item).performClick();
		idle(400);
		Intent started = shadowOf(menu).getNextStartedActivity();
		return Robolectric.buildActivity(type, started).setup().get();
	}

	/** The board of a stored game, opened through Continue. */
	static Main continueGame(int[] board, int level, int score) throws Exception {
		store().MNoteType(board);
		store().MNoteLeave(level);
		store().MNoteScore(score);
		return open(start(), R.id.menu3, Main.class);
	}

	/** Taps a cell and waits for the timer chain that the tap starts. */
	static void tap(Main main, int position) throws InterruptedException {
		main.gv.performItemClick(main.gv.getChildAt(position), position, position);
		for (int i = 0; i < 60 && main.ispressed; i++) {
			Thread.sleep(50);
			idle(0);
		}
		idle(0);
	}

	static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	static int image(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** Gives the points stand-in points, from test code alone, and returns the balance. */
	static int award(int points) {
		final int[] balance = new int[1];
		AppConnect.getInstance(context()).awardPoints(points, new UpdatePointsNotifier() {
			public void getUpdatePoints(String currencyName, int pointTotal) {
				balance[0] = pointTotal;
			}

			public void getUpdatePointsFailed(String error) {
			}
		});
		return balance[0];
	}

	/** A board of 100 empty cells. */
	static int[] empty() {
		int[] board = new int[100];
		java.util.Arrays.fill(board, 5);
		return board;
	}
}
