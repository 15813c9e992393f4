/*
 * Runs the game screen, a 100-cell grid that starts filled at random with values 0 to 4, where a
 * tap on a group of two or more cells scores it. A daemon Timer then drives the rest as a chain of
 * delayed steps: each TimerTask posts a message to taskHandler, whose main-thread callback clears
 * the group, refills the grid and checks whether the level is over. Board, level and score are
 * stored through the static Main_Index reference, which must be set before this activity starts.
 * The ispressed flag blocks taps until the chain ends.
 */
package com.pelvovo.angryball;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.control.MainDialog;
import com.pelvovo.control.MainDialog2;
import com.pelvovo.model.PeopleScore;
import com.pelvovo.util.GridviewTargerItem;
import com.pelvovo.util.judge;

import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Main extends Activity {

	TextView tvscore, allscore, scoretarget;
	/**
	 * score is the running total across levels; leave is the current level number, advanced with
	 * ++ before each new level; targetscore is that level's goal.
	 */
	int score = 0, leave = 0, targetscore = 0;
	judge scoreJudge;// 判断消除类
	GridView gv;// 网格控件
	GridviewTargerItem gvitem;// 网格适配器
	boolean ispressed = false;// 控制是否可以点击，如果已点击，动画过程中不可以在点击其他图片
	ImageView loud;// 是否有声音
	boolean havesound = true;// 是否有声音
	protected int[] mtype;// 图片值
	public static Main_Index ms_mainindex;
	MainDialog2 md2;
	

	PlayPopSoundTask popSoundTask;
	ClearMatchTask clearMatchTask;
	RefillGridTask refillGridTask;
	CheckLevelOverTask levelOverTask;
	/**
	 * After its case, every message saves level, continue state, board and score, so Continue
	 * resumes from the last step. The chain is 1 (clear), then 2 (refill) 300 ms later, then 4
	 * (end check) after another 300 ms; 3 only plays the pop sound.
	 */
	Handler taskHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 消除所有连接
				scoreJudge.GetNewType(mtype);
				gvitem.setdatasource(mtype);
				gv.setAdapter(gvitem);

				// A new task is built each time because a java.util.TimerTask can be scheduled
				// only once.
				refillGridTask = new RefillGridTask();
				taskTimer.schedule(refillGridTask, 300);
				break;
			case 2:
				// 补全
				scoreJudge.GetNewType1(mtype);
				gvitem.setdatasource(mtype);
				gv.setAdapter(gvitem);

				levelOverTask = new CheckLevelOverTask();
				taskTimer.schedule(levelOverTask, 300);
				break;
			case 3:
				// 播放消除音效
				ms_mainindex.playsound(2);
				break;
			case 4:
				// 判断游戏是否结束
				int leavenum = scoreJudge.IsOver(mtype, 0);
				// A count of 0 or more ends the level. At -1 the board stays as is and taps are
				// allowed again.
				if (leavenum >= 0) {
					// The reward is added before the comparison with the target, so it can decide
					// the level: with score 950, target 1000 and a reward of 100, the total
					// becomes 1050 and the next level starts.
					int tmpint = scoreJudge.RewardScore(leavenum);
					viewText(tmpint, 1000, "剩余 " + leavenum + "奖励" + tmpint
							+ "分");
					if (score >= targetscore) {
						initgridview(++leave, 0);
					} else {
						MainDialog md = new MainDialog(Main.this);
						md.setMainSubst(new MainDialog.MainSubsit() {
							@Override
							public void MainOnClick(int index) {
								switch (index) {
								case 0:
									// 下一关
									initgridview(++leave, 0);
									// Message 0 runs only the save below, so the new level is stored.
									taskHandler.sendEmptyMessage(0);
									break;
								case 1:
									// 退出
									// The lost game ends here, so Continue has nothing to reopen.
									ms_mainindex.msset.MNoteLeave(0);
									ms_mainindex.SetCanContinue();
									// 判断评分
									List<PeopleScore> lps = ms_mainindex.msset
											.MGetPeopleScoreList();
									// The score qualifies for the honour list when the list holds
									// fewer than six entries or when the score is at least that of
									// the entry at index 5.
									if (lps.size() < 6
											|| score >= lps.get(5).getMscore()) {
										md2 = new MainDialog2(Main.this);
										md2.show();
										md2.Msetcontent("亲你真棒！\n本次得分：" + score
												+ "。\n已进入光荣榜。\n请留下您的大名！");
										md2.Msettitle("恭喜");

										md2
												.SetMainClick(new MainDialog2.Mclick() {
													public void mainclick(int i) {
														switch (i) {
														case 0:
															PeopleScore ps = new PeopleScore();
															ps
																	.setMname(md2
																			.MgetName());
															ps.setMscore(score);
															ms_mainindex.msset
																	.MNotePeopleScore(ps);
															finish();
															break;
														case 1:
															finish();
															break;
														}
														// Both choices close the dialog; choice 0 first
														// stores the typed name with the score before the
														// activity finishes.
														md2.cancel();
													}
												});
									} else {
										finish();
									}
									break;
								}
							}
						});
						md.show();
					}

				}
				// Taps are enabled again only here at the end of the chain, or by initgridview.
				ispressed = false;
				break;
			}
			ms_mainindex.msset.MNoteLeave(leave);
			ms_mainindex.SetCanContinue();
			ms_mainindex.msset.MNoteType(mtype);
			ms_mainindex.msset.MNoteScore(score);
			return false;
		}
	});
	
	class RefillGridTask extends TimerTask{
		@Override
		public void run() {
			taskHandler.sendEmptyMessage(2);
		}
	}
	
	class CheckLevelOverTask extends TimerTask{
		@Override
		public void run() {
			taskHandler.sendEmptyMessage(4);
		}
	}
	
	class PlayPopSoundTask extends TimerTask{
		@Override
		public void run() {
			taskHandler.sendEmptyMessage(3);
		}
	}
	
	class ClearMatchTask extends TimerTask{
		@Override
		public void run() {
			taskHandler.sendEmptyMessage(1);
		}
	}
	
	Timer taskTimer = new Timer(true);

	void PingMu() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	// 初始化网格值
	void initgridview(int leave, int isfirst) {
		// isfirst 0 starts a new random board for the given level. isfirst 1 is start-up, which
		// resumes the stored board, level and score when the stored level is not 0. The leave
		// parameter hides the field, so the resume branch sets the field explicitly.
		ispressed = false;
		if (isfirst == 0) {
			gvitem = new GridviewTargerItem(this);
			initype(0);
			gv.setAdapter(gvitem);

			playAnimationRotate(gv, 1000);

			targetscore = scoreJudge.LeaveTargerScore(leave);
			scoretarget.setText("关卡:" + leave + "\n目标分数：" + targetscore);
		} else if (isfirst == 1) {
			// 判断是否已经保存有游戏状态
			int leavetmp = ms_mainindex.msset.MGetLeave();
			if (leavetmp == 0) {
				gvitem = new GridviewTargerItem(this);
				initype(0);
				gv.setAdapter(gvitem);

				playAnimationRotate(gv, 1000);

				targetscore = scoreJudge.LeaveTargerScore(leave);
				scoretarget.setText("关卡:" + leave + "\n目标分数：" + targetscore);
				allscore.setText("我的分数：" + 0);
			} else {
				gvitem = new GridviewTargerItem(this);
				initype(1);
				gv.setAdapter(gvitem);

				playAnimationRotate(gv, 1000);

				this .leave = leavetmp;
				targetscore = scoreJudge.LeaveTargerScore(leavetmp);
				scoretarget.setText("关卡:" + leavetmp + "\n目标分数：" + targetscore);
				score = ms_mainindex.msset.MGetScore();
				allscore.setText("我的分数" + score);
			}

		}
	}

	// 设置网格值
	void initype(int leave) {
		// A flag of 0 fills 100 cells at random: a draw of -12 gives abs 12, then 12 % 5 = 2. Any
		// other value reloads the stored board. Either way mtype is set to the array passed to
		// setdatasource.
		if (leave == 0) {
			// 随机集合
			int[] tmp = new int[100];
			Random rd = new Random();
			for (int i = 0; i < 100; i++) {
				tmp[i] = Math.abs(rd.nextInt()) % 5;
			}
			gvitem.setdatasource(tmp);
			mtype = tmp;
		} else {
			mtype = ms_mainindex.msset.MGetType();
			gvitem.setdatasource(mtype);
		}
	}

	// 设置显示分数
	void viewText(int mscore, int mtime, String AniString) {
		score += mscore;
		tvscore.setText(AniString);
		allscore.setText("我的成绩：" + score + "分");
		playAnimation(tvscore, mtime, 3);
	}

	private void initcontrol() {
		scoreJudge = new judge();
		this .tvscore = (TextView) this .findViewById(R.id.score);
		this .allscore = (TextView) this .findViewById(R.id.allscore);
		this .scoretarget = (TextView) this .findViewById(R.id.targetscore);
		gv = (GridView) findViewById(R.id.gv);
		// The pre-increment moves leave from 0 to 1 before start-up, which may then replace it
		// with the stored level.
		initgridview(++leave, 1);

		// 设置点击事件
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (ispressed == false) {
					ispressed = true;
					// tmp[0] holds the size of the group at the tapped cell and tmp[1..tmp[0]] its
					// cell positions, as the loop below reads them; a single cell scores nothing
					// and the tap is released at once.
					int[] tmp = scoreJudge.GetNewType(mtype, position);
					if (tmp[0] > 1) {
						// 设置分数
						int tmpint = scoreJudge.GetScore(tmp[0], 5);
						viewText(tmpint, 1000, tmp[0] + "连销" + tmpint + "分");
						for (int i = 0; i < tmp[0]; i++) {
							popSoundTask = new PlayPopSoundTask();
							// Pops are staggered 200 ms apart: a group of 3 sounds at 0, 200 and
							// 400 ms, while the clear step fires at 300 ms whatever the group
							// size.
							taskTimer.schedule(popSoundTask, i*200);
							ImageView ivtmp = (ImageView) gvitem.GetView(
									tmp[i + 1]).findViewById(R.id.iv);
							playAnimation(ivtmp, 300, 3);
						}
						clearMatchTask = new ClearMatchTask();
						taskTimer.schedule(clearMatchTask, 300);
					} else {
						ispressed = false;
						return;
					}
				}
			}
		});
		// 设置是否有声音
		loud = (ImageView) findViewById(R.id.loud);
		loud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				havesound = !havesound;
				loud.setImageResource(havesound ? R.drawable.loud
						: R.drawable.no_loud);
				ms_mainindex.initsoundvalue(havesound);
				ms_mainindex.msset.MNoteHaveSound(havesound);
			}
		});
		havesound = ms_mainindex.msset.MGetHaveSound();
		loud.setImageResource(havesound ? R.drawable.loud : R.drawable.no_loud);
		ms_mainindex.playsound(1);

		PingMu();
	}

	// 缩放动画
	void playAnimation(View v, int mtime, int scalevalue) {
		// Scales from 0 to scalevalue about the view centre; without fill-after, the view returns
		// to its normal size when the animation ends.
		ScaleAnimation animation = new ScaleAnimation(0, scalevalue, 0,
				scalevalue, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(mtime);
		v.startAnimation(animation);
	}

	// 旋转动画
	void playAnimationRotate(View v, int mtime) {
		RotateAnimation animation = new RotateAnimation(0, 360,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(mtime);
		v.startAnimation(animation);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initcontrol();
	}

	@Override
	protected void onDestroy() {
		// Stops the timer thread and drops the steps it has already posted.
		taskTimer.cancel();
		taskHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
