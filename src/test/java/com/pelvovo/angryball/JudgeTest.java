/*
 * Checks the native rules through judge on 100-cell boards where 5 marks an empty cell.
 * GetNewType(board, p) returns the group size first and empties the group only when it has more
 * than one ball. The one-argument GetNewType lets balls fall, and GetNewType1 closes empty
 * columns. IsOver gives -1 while a pair remains, or else the number of balls left.
 */
package com.pelvovo.angryball;

import static com.pelvovo.angryball.App.empty;
import static org.junit.Assert.*;

import com.pelvovo.util.judge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules in the native library, through judge as Main calls it. */
@RunWith(RobolectricTestRunner.class)
public class JudgeTest {
	judge rules = new judge();

	@Test
	public void groupsJoinUpDownLeftRightButNotAcrossARowEnd() {
		int[] board = empty();
		// Cells 9 and 10 are the end of row 0 and the start of row 1, so they are not neighbours.
		board[9] = board[10] = 1;
		assertArrayEquals(new int[] {1, 9}, rules.GetNewType(board, 9));
		assertEquals(1, board[9]);
		assertArrayEquals(new int[] {0}, rules.GetNewType(board, 50));

		board[99] = board[98] = board[89] = 2;
		board[88] = 3;
		int[] group = rules.GetNewType(board, 99);
		assertEquals(3, group[0]);
		// The AND is 5 only if all three cells hold 5, the empty mark.
		assertEquals(5, board[99] & board[98] & board[89]);
		assertEquals(3, board[88]);
	}

	@Test
	public void ballsFallThenEmptyColumnsCloseLeft() {
		int[] board = empty();
		board[3] = 1;
		board[23] = 2;
		board[45] = 4;
		rules.GetNewType(board);
		// Balls keep their order as they fall: cells 3 and 23 land on rows 8 and 9 of column 3.
		assertEquals(1, board[83]);
		assertEquals(2, board[93]);
		assertEquals(4, board[95]);
		rules.GetNewType1(board);
		int[] expected = empty();
		// Columns 3 and 5 are the only full ones left, so they close up into columns 0 and 1.
		expected[80] = 1;
		expected[90] = 2;
		expected[91] = 4;
		assertArrayEquals(expected, board);
	}

	@Test
	public void isOverWhilePairsRemainThenCountsBallsLeft() {
		int[] board = empty();
		assertEquals(0, rules.IsOver(board, 0));
		board[9] = board[10] = 1;
		board[99] = 2;
		assertEquals(3, rules.IsOver(board, 0));
		board[89] = 2;
		assertEquals(-1, rules.IsOver(board, 0));
	}

	@Test
	public void scoreRewardAndTargetFormulas() {
		assertEquals(45, rules.GetScore(3, 5));
		assertEquals(2000, rules.RewardScore(0));
		// The reward falls by 20 per ball squared: 2000 - 20 * 9 * 9 = 380.
		assertEquals(380, rules.RewardScore(9));
		assertEquals(0, rules.RewardScore(10));
		assertEquals(1000, rules.LeaveTargerScore(1));
		assertEquals(5000, rules.LeaveTargerScore(3));
	}
}
