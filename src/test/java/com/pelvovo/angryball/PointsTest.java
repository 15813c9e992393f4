/*
 * Checks the points screen: the balance text, the banner, the five grid items and the scratch
 * card. Points are given and read through App.award. item taps a grid cell and lets the main
 * looper run, so the balance callback reaches the text before asserts. On the card, bt_bt1 asks to
 * play and a confirmation dialog spends 20 points. The card then shows a prize from 1 to 50, and
 * bt_bt3 appears once enough is wiped and adds the prize.
 */
package com.pelvovo.angryball;

import static com.pelvovo.angryball.App.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PointsTest {

	static MyScore openPoints() throws Exception {
		MyScore screen = open(start(), R.id.menu6, MyScore.class);
		idle(0);
		return screen;
	}

	static String balance(MyScore screen) {
		return ((TextView) screen.findViewById(R.id.tv_myscore)).getText().toString();
	}

	static void item(MyScore screen, int position) {
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		// Only the position picks the item; the id passed is always 0.
		grid.performItemClick(grid.getChildAt(position), position, 0);
		idle(0);
	}

	@Test
	public void pointsScreenShowsBalanceBannerAndFiveItems() throws Exception {
		MyScore screen = openPoints();
		assertEquals("我的积分：0", balance(screen));
		assertEquals(1, ((LinearLayout) screen.findViewById(R.id.AdLinearLayout)).getChildCount());
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		assertEquals("刮刮乐", ((TextView) grid.getChildAt(4).findViewById(R.id.tv)).getText());
	}

	@Test
	public void checkInAwardsTwoPointsOnceADay() throws Exception {
		MyScore screen = openPoints();
		item(screen, 0);
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("我的积分：2", balance(screen));
		// A second check-in on the same day is refused and the balance stays at 2.
		item(screen, 0);
		assertEquals("今日已签过到啦，明日再来！", ShadowToast.getTextOfLatestToast());
		assertEquals("我的积分：2", balance(screen));
	}

	@Test
	public void offersOpenTheServiceWallsAndExchangeIsNotOpenYet() throws Exception {
		MyScore screen = openPoints();
		item(screen, 1);
		assertEquals("积分墙：应用推荐", ShadowToast.getTextOfLatestToast());
		item(screen, 2);
		assertEquals("积分墙：游戏推荐", ShadowToast.getTextOfLatestToast());
		item(screen, 3);
		assertEquals("暂缓开通！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scratchCardNeedsTwentyPoints() throws Exception {
		award(19);
		MyScore screen = openPoints();
		item(screen, 4);
		AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
		card.findViewById(R.id.bt_bt1).performClick();
		assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
		// 19 is under the 20 needed, so no confirmation dialog opens and the card stays the latest
		// one.
		assertSame(card, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("我的积分：19", balance(screen));

		// The check-in shows 21, then 2 points are spent elsewhere: the service refuses the card.
		item(screen, 0);
		// The stored balance drops to 19 while the text still reads 21, so bt_bt1 lets the
		// confirmation open.
		award(-2);
		card.findViewById(R.id.bt_bt1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// A refused spend leaves the play button shown and the balance at 19.
		assertEquals(View.VISIBLE, card.findViewById(R.id.bt_bt1).getVisibility());
		assertEquals(19, award(0));
	}

	@Test
	public void scratchCardSpendsTwentyOpensByWipingAndAwardsThePrize() throws Exception {
		award(25);
		MyScore screen = openPoints();
		item(screen, 4);
		AlertDialog card = ShadowAlertDialog.getLatestAlertDialog();
		card.findViewById(R.id.bt_bt1).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		// 25 minus the 20 spent leaves 5.
		assertEquals("我的积分：5", balance(screen));
		View cardText = card.findViewById(R.id.mggl_mainggl);
		// The prize is read as the digits in the card text.
		String prize = ((TextView) cardText).getText().toString().replaceAll("\\D", "");
		int won = Integer.parseInt(prize);
		assertTrue(won >= 1 && won <= 50);

		View take = card.findViewById(R.id.bt_bt3);
		// The take button stays hidden until the card opens.
		assertEquals(View.INVISIBLE, take.getVisibility());
		long now = SystemClock.uptimeMillis();
		float y = cardText.getHeight() / 2f;
		// One stroke across the full width at mid-height must wipe past the opening share in a
		// single move.
		cardText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, y, 0));
		cardText.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, cardText.getWidth(), y, 0));
		assertEquals(View.VISIBLE, take.getVisibility());
		take.performClick();
		idle(0);
		// The prize is added to the 5 left after paying.
		assertEquals("我的积分：" + (5 + won), balance(screen));
	}
}
