/*
 * Plays whole games through the menu and the board screen, checking scores, saved state, level
 * changes and the game-over dialogs. Each board is 100 cells read row by row, ten to a row, with
 * colours 0 to 4 and 5 for an empty cell. It is loaded through Continue with a chosen level and
 * score. tap waits out the board's timer chain before results are read.
 */
package com.pelvovo.angryball;

import static com.pelvovo.angryball.App.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.model.PeopleScore;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

	/** Colour (2 * row + column) % 5: no two touching balls share a colour. */
	static int[] noPairs() {
		int[] board = new int[100];
		for (int p = 0; p < 100; p++) {
			// Row r and column c give (2r + c) % 5; the right neighbour differs by 1 and the one
			// below by 2, so neither ever matches.
			board[p] = (2 * (p / 10) + p % 10) % 5;
		}
		return board;
	}

	static String text(Main main, int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** A level-1 board with one pair and ten lone balls: clearing the pair falls short of the target. */
	static Main gameOver() throws Exception {
		int[] board = empty();
		for (int c = 0; c < 10; c++) {
			// The bottom row alternates colours 1 and 2, so none of its ten balls touches one of
			// its own colour.
			board[90 + c] = c % 2 + 1;
		}
		board[80] = board[70] = 0;
		Main main = continueGame(board, 1, 0);
		// Clearing the pair scores 20 and leaves only lone balls, so the game ends far below the
		// 1000 target.
		tap(main, 70);
		return main;
	}

	@Test
	public void newGameOpensLevelOneWithARandomFullBoard() throws Exception {
		Main main = open(start(), R.id.menu2, Main.class);
		assertEquals("关卡:1\n目标分数：1000", text(main, R.id.targetscore));
		assertEquals(100, main.gv.getChildCount());
		for (int p = 0; p < 100; p++) {
			int image = image((ImageView) main.gv.getChildAt(p).findViewById(R.id.iv));
			assertTrue(image != R.drawable.target6);
		}
	}

	@Test
	public void tapClearsAGroupThenBallsFallAndEmptyColumnsClose() throws Exception {
		int[] board = noPairs();
		for (int r = 0; r < 10; r++) {
			board[r * 10] = 0;
		}
		// Column 1 has colour 0 at rows 2 and 7, so the group is column 0 and those two: 12 balls.
		Main main = continueGame(board, 1, 0);
		// Twelve balls score 12 * 12 * 5 = 720.
		tap(main, 50);
		assertEquals("我的成绩：720分", text(main, R.id.allscore));

		int[] expected = empty();
		// Column 1 from the top is 1,3,0,2,4,1,3,0,2,4; without its two 0s, the other eight fall
		// to rows 2 to 9.
		int[] column1 = {1, 3, 2, 4, 1, 3, 2, 4};
		for (int r = 0; r < 10; r++) {
			if (r >= 2) {
				expected[r * 10] = column1[r - 2];
			}
			// Column 0 is emptied and closed, so columns 2 to 9 move one place left and the last
			// column is left empty.
			for (int c = 1; c < 9; c++) {
				expected[r * 10 + c] = board[r * 10 + c + 1];
			}
		}
		assertArrayEquals(expected, store().MGetType());
		// Cell 9, the top of the last column, now shows the empty-cell image.
		assertEquals(R.drawable.target6, image((ImageView) main.gv.getChildAt(9).findViewById(R.id.iv)));
	}

	@Test
	public void tapOnALoneBallOrAnEmptyCellChangesNothing() throws Exception {
		int[] board = noPairs();
		board[0] = 5;
		Main main = continueGame(board, 1, 0);
		// Cell 55 has no same-coloured neighbour and cell 0 is empty, so neither tap starts
		// anything.
		tap(main, 55);
		tap(main, 0);
		assertEquals(0, main.score);
		assertFalse(main.ispressed);
		assertArrayEquals(board, main.mtype);
	}

	@Test
	public void clearedBoardEarnsTheRewardAndOpensTheNextLevel() throws Exception {
		int[] board = empty();
		board[98] = board[99] = 3;
		Main main = continueGame(board, 1, 0);
		tap(main, 99);
		// Two balls score 20 and an emptied board adds RewardScore(0) = 2000, giving 2020.
		assertEquals("我的成绩：2020分", text(main, R.id.allscore));
		assertEquals("关卡:2\n目标分数：3000", text(main, R.id.targetscore));
		assertEquals(2, store().MGetLeave());
		// The next level starts on a fresh board with no empty cells.
		for (int cell : main.mtype) {
			assertTrue(cell < 5);
		}
	}

	@Test
	public void continueRestoresBoardLevelAndScoreAndPlaysOnAtThatLevel() throws Exception {
		int[] board = noPairs();
		// Cells 0 and 1 are the pair to tap, and 98 next to 99 keeps a second pair so play goes on
		// afterwards.
		board[0] = board[1] = 1;
		board[98] = 2;
		Main main = continueGame(board, 3, 5000);
		assertEquals("关卡:3\n目标分数：5000", text(main, R.id.targetscore));
		assertEquals("我的分数5000", text(main, R.id.allscore));
		// Cell 11 holds colour (2 + 1) % 5 = 3, drawn with target4.
		assertEquals(R.drawable.target4, image((ImageView) main.gv.getChildAt(11).findViewById(R.id.iv)));
		tap(main, 0);
		assertEquals(5020, main.score);
		assertEquals(3, store().MGetLeave());
	}

	@Test
	public void gameOverPaysThirtyPointsToGoOnOrShowsAToast() throws Exception {
		gameOver();
		// With a zero balance, bt1 only shows the balance in a toast and the dialog stays open.
		Dialog over = ShadowDialog.getLatestDialog();
		over.findViewById(R.id.bt1).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("你的所有的积分:0"));
		assertTrue(over.isShowing());

		// 40 points cover the 30 that going on costs, leaving 10; the board moves on to level 2
		// and is saved.
		award(40);
		Main main = gameOver();
		ShadowDialog.getLatestDialog().findViewById(R.id.bt1).performClick();
		idle(0);
		assertEquals("关卡:2\n目标分数：3000", text(main, R.id.targetscore));
		assertEquals(10, award(0));
		assertEquals(2, store().MGetLeave());
		assertArrayEquals(main.mtype, store().MGetType());
	}

	@Test
	public void quitWithATopSixScoreAsksTheNameAndStoresIt() throws Exception {
		Main main = gameOver();
		// bt2 quits, and with fewer than six stored scores the 20 points qualify, so a name dialog
		// follows.
		ShadowDialog.getLatestDialog().findViewById(R.id.bt2).performClick();
		Dialog name = ShadowDialog.getLatestDialog();
		((EditText) name.findViewById(R.id.et)).setText("小明");
		name.findViewById(R.id.bt1).performClick();
		assertTrue(main.isFinishing());
		PeopleScore first = store().MGetPeopleScoreList().get(0);
		assertEquals("小明", first.getMname());
		assertEquals(20, first.getMscore());
	}

	@Test
	public void quitBelowTheSixthScoreClosesTheBoard() throws Exception {
		// Six stored scores of 100 to 600 fill the list, so 20 does not qualify and no name dialog
		// opens.
		for (int i = 1; i <= 6; i++) {
			PeopleScore ps = new PeopleScore();
			ps.setMname("p" + i);
			ps.setMscore(100 * i);
			store().MNotePeopleScore(ps);
		}
		Main main = gameOver();
		Dialog over = ShadowDialog.getLatestDialog();
		over.findViewById(R.id.bt2).performClick();
		assertTrue(main.isFinishing());
		assertSame(over, ShadowDialog.getLatestDialog());
		assertEquals(6, store().MGetPeopleScoreList().size());
		// Quitting also clears the saved level, so Continue has nothing to resume.
		assertEquals(0, store().MGetLeave());
	}
}
