/*
 * The game's rules for com.pelvovo.util.judge. The board is int[100], 10 columns, position =
 * row * 10 + column; 0..4 are ball colours and EMPTY an empty cell.
 */
#include "com_pelvovo_util_judge.h"

#define SIZE 10
#define CELLS (SIZE * SIZE)
#define EMPTY 5

/* Lists in found[] the cells joined to j, up, down, left and right, by its colour; returns how many. */
static int find_group(const jint *board, int j, jint *found)
{
	char seen[CELLS] = {0};
	int count = 0, next = 0;
	found[count++] = j;
	seen[j] = 1;
	while (next < count) {
		int p = found[next++];
		int row = p / SIZE, col = p % SIZE;
		int around[4] = {row > 0 ? p - SIZE : -1, row < SIZE - 1 ? p + SIZE : -1,
				col > 0 ? p - 1 : -1, col < SIZE - 1 ? p + 1 : -1};
		for (int k = 0; k < 4; k++) {
			int q = around[k];
			if (q >= 0 && !seen[q] && board[q] == board[j]) {
				seen[q] = 1;
				found[count++] = q;
			}
		}
	}
	return count;
}

JNIEXPORT jintArray JNICALL Java_com_pelvovo_util_judge_GetNewType___3II(JNIEnv *env, jobject self,
		jintArray type, jint j)
{
	jint board[CELLS], found[CELLS + 1];
	int count = 0;
	(*env)->GetIntArrayRegion(env, type, 0, CELLS, board);
	if (j >= 0 && j < CELLS && board[j] != EMPTY) {
		count = find_group(board, j, found + 1);
	}
	if (count >= 2) {
		for (int i = 1; i <= count; i++) {
			board[found[i]] = EMPTY;
		}
		(*env)->SetIntArrayRegion(env, type, 0, CELLS, board);
	}
	found[0] = count;
	jintArray result = (*env)->NewIntArray(env, count + 1);
	(*env)->SetIntArrayRegion(env, result, 0, count + 1, found);
	return result;
}

/* Balls fall into the empty cells below them, column by column. */
JNIEXPORT jintArray JNICALL Java_com_pelvovo_util_judge_GetNewType___3I(JNIEnv *env, jobject self,
		jintArray type)
{
	jint board[CELLS];
	(*env)->GetIntArrayRegion(env, type, 0, CELLS, board);
	for (int col = 0; col < SIZE; col++) {
		int to = SIZE - 1;
		for (int row = SIZE - 1; row >= 0; row--) {
			jint ball = board[row * SIZE + col];
			if (ball != EMPTY) {
				board[row * SIZE + col] = EMPTY;
				board[to-- * SIZE + col] = ball;
			}
		}
	}
	(*env)->SetIntArrayRegion(env, type, 0, CELLS, board);
	return type;
}

/* Columns with no ball left close up to the left. */
JNIEXPORT jintArray JNICALL Java_com_pelvovo_util_judge_GetNewType1(JNIEnv *env, jobject self,
		jintArray type)
{
	jint board[CELLS];
	int to = 0;
	(*env)->GetIntArrayRegion(env, type, 0, CELLS, board);
	for (int col = 0; col < SIZE; col++) {
		int empty = 1;
		for (int row = 0; row < SIZE; row++) {
			empty = empty && board[row * SIZE + col] == EMPTY;
		}
		if (!empty) {
			for (int row = 0; row < SIZE; row++) {
				jint ball = board[row * SIZE + col];
				board[row * SIZE + col] = EMPTY;
				board[row * SIZE + to] = ball;
			}
			to++;
		}
	}
	(*env)->SetIntArrayRegion(env, type, 0, CELLS, board);
	return type;
}

/* -1 while two touching balls share a colour, else the number of balls left. */
JNIEXPORT jint JNICALL Java_com_pelvovo_util_judge_IsOver(JNIEnv *env, jobject self, jintArray type,
		jint j)
{
	jint board[CELLS];
	int left = 0;
	(*env)->GetIntArrayRegion(env, type, 0, CELLS, board);
	for (int p = 0; p < CELLS; p++) {
		if (board[p] == EMPTY) {
			continue;
		}
		if ((p % SIZE < SIZE - 1 && board[p + 1] == board[p])
				|| (p + SIZE < CELLS && board[p + SIZE] == board[p])) {
			return -1;
		}
		left++;
	}
	return left;
}

JNIEXPORT jint JNICALL Java_com_pelvovo_util_judge_GetScore(JNIEnv *env, jobject self, jint js,
		jint ts)
{
	return js * js * ts;
}

JNIEXPORT jint JNICALL Java_com_pelvovo_util_judge_RewardScore(JNIEnv *env, jobject self, jint left)
{
	return left < 10 ? 2000 - 20 * left * left : 0;
}

JNIEXPORT jint JNICALL Java_com_pelvovo_util_judge_LeaveTargerScore(JNIEnv *env, jobject self,
		jint leave)
{
	return 1000 + 2000 * (leave - 1);
}
