/*
 * Checks the top-six score list opened from the menu and the rows of the About screen. note stores
 * one score through SSetting, and row builds a single list row from the adapter to read its text.
 * The list is taken from the latest dialog after the menu item's animation has run, and the About
 * rows are checked through the intents and toasts they produce.
 */
package com.pelvovo.angryball;

import static com.pelvovo.angryball.App.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvovo.model.PeopleScore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListAboutTest {

	static void note(String name, int score) {
		PeopleScore ps = new PeopleScore();
		ps.setMname(name);
		ps.setMscore(score);
		store().MNotePeopleScore(ps);
	}

	static String row(ListView list, int position) {
		ListAdapter rows = list.getAdapter();
		return ((TextView) rows.getView(position, null, list).findViewById(R.id.tv)).getText().toString();
	}

	@Test
	public void topSixListShowsBestFirstWithPlaceholders() throws Exception {
		note("a", 100);
		note("b", 300);
		note("c", 200);
		Main_Index menu = start();
		menu.findViewById(R.id.menu7).performClick();
		idle(400);
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.gv);
		// Three stored scores still fill six rows; places with no score show a placeholder.
		assertEquals(6, list.getAdapter().getCount());
		assertEquals("b(300)", row(list, 0));
		// a(100) is third, after b(300) and c(200).
		assertEquals("a(100)", row(list, 2));
		assertEquals("第四名:暂缺", row(list, 3));
	}

	@Test
	public void aSixthPlaceEntryIsReplacedByABetterOne() {
		for (int i = 1; i <= 6; i++) {
			note("p" + i, 100 * i);
		}
		note("best", 1000);
		// A seventh, higher score goes first and the lowest, 100, drops out, so 200 is now last.
		assertEquals("best", store().MGetPeopleScoreList().get(0).getMname());
		assertEquals(200, store().MGetPeopleScoreList().get(5).getMscore());
	}

	@Test
	public void aboutShowsVersionOpensWebsiteAndServiceRows() throws Exception {
		About about = open(start(), R.id.menu10, About.class);
		assertEquals("版本：V 1.0", ((TextView) about.findViewById(R.id.tv)).getText().toString());
		about.findViewById(R.id.rltmp2).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		// Only the scheme of the website link is checked.
		assertEquals("http", web.getData().getScheme());
		about.findViewById(R.id.rltmp1).performClick();
		assertEquals("检查更新", ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.rltmp3).performClick();
		assertEquals("意见反馈", ShadowToast.getTextOfLatestToast());
	}
}
