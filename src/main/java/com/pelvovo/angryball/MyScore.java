/*
 * Shows the user's point balance from the AppConnect points service and a six-cell grid of ways to
 * earn or spend points. Every balance change goes through AppConnect, whose success or failure
 * callbacks reach this activity and are forwarded as messages to the Handler hd, which updates the
 * cached balance and its label. Daily sign-in awards 2 points when the stored date differs from
 * the network date, and the scratch card spends 20 points, draws a weighted prize of 1 to 50 and
 * awards it once the card is scratched open.
 */
package com.pelvovo.angryball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.pelvovo.control.MainGuaGuaLe;
import com.pelvovo.model.CheckItem;
import com.pelvovo.service.SSetting;
import com.pelvovo.util.Madapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MyScore extends Activity implements UpdatePointsNotifier{
	SSetting se;
	AlertDialog ad;
	Button bt1,bt2,bt3;
	/**
	 * MainMyScore caches the last balance reported through hd and gates the 20-point card;
	 * MainGuaGuaLeScore holds the prize drawn for the open card until bt3 awards it.
	 */
	int MainMyScore,MainGuaGuaLeScore;
	TextView MainTv_myscore;
	MainGuaGuaLe mggl;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		initcontrols();
		// Runs after initcontrols so that MainTv_myscore is assigned before the points callback
		// writes to it.
		queryPoints();
	}
	//底部广告
	void interactad()
	{
	    LinearLayout adlayout = (LinearLayout)findViewById(R.id.AdLinearLayout);    //找到需要显示广告的Layout
	    AppConnect.getInstance(this).showBannerAd(this, adlayout);
	}
	//瓜瓜乐结果
	private void SetGuaGuaLeJieGuo(String ans) {
		mggl.beginRubbler(0xffcecece, 30, 0.1f);
		mggl.setText(ans);
	}
	//摇奖
	int getGuaGuaLeScore(int max)
	{
		// sum is 1+2+...+max, e.g. 1275 for max 50, and bounds the random draw.
		int sum=0;
		for (int i = 1; i <= max; i++) {
			sum+=i;
		}
		Random rd=new Random();
		// The remainder of nextInt() lies between -(sum-1) and sum-1, so its absolute value falls
		// in 0..sum-1.
		int randint=Math.abs(rd.nextInt()%sum);
		//按权重递减的概率抽取积分
		for (int i = 1; i <= max; i++) {
			// Each step removes max-i, one less than the step before, so lower prizes own more
			// draws: with max 50, draws 0..48 give 1 and 49..96 give 2.
			randint-=max-i;
			if (randint<0) {
				return i;
			}
		}
		// With max 50 the slices add up to 1225, so draws from 1225 to 1274 pass every step and
		// reach this return.
		return max;
	}
	//初始化控件
	private void initcontrols() {
		//初始化我的积分
		MainTv_myscore=(TextView)findViewById(R.id.tv_myscore);
	    interactad();
		se=new SSetting(this);
		GridView gv=(GridView)findViewById(R.id.gridview);
		List<CheckItem> lci=new ArrayList<CheckItem>();
		// Six cells are built, and onItemClick dispatches on the same positions 0 to 4.
		for (int i = 0; i < 6; i++) {
			CheckItem ci=new CheckItem();
			switch (i) {
			case 0:
				ci.ItemName ="签到";
				ci.resImgId =R.drawable.sign;
				break;
			case 1: 
				ci.ItemName ="边玩边赚";
				ci.resImgId =R.drawable.game;
				break;
			case 2: 
				ci.ItemName ="便用边赚";
				ci.resImgId =R.drawable.tool;
				break;
			case 3: 
				ci.ItemName ="积分兑换";
				ci.resImgId =R.drawable.duihuan;
				break;
			case 4: 
				ci.ItemName ="刮刮乐";
				ci.resImgId =R.drawable.guaguale;
				break;
			// Position 5 is a blank filler cell; a click on it falls to the empty default case.
			default:
				ci.ItemName ="";
				ci.resImgId =R.drawable.no;
				break;
			}
			lci.add(ci);
		}
		Madapter madapt=new Madapter(this, R.layout.gridviewitem);
		madapt.m_setdatasource(lci);
		gv.setAdapter(madapt);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0://签到
					String localdate=se.MGetLocalDate();
					String netdate=se.MgetNetdate();
					// A netdate of "merror" is treated as a network failure, and nothing is
					// awarded or recorded.
					if (netdate.equals("merror")) {
						Toast.makeText(MyScore.this, "网络故障，签到失败，请稍后再试！", Toast.LENGTH_LONG).show();
					}
					else
					{
						// Sign-in is limited to one per network date, compared as a string against
						// the date SSetting last noted.
						if (!localdate.equals(netdate)) {//今日尚未签到
							// The result of the award arrives through this activity's
							// getUpdatePoints or getUpdatePointsFailed, which also refresh the
							// label.
							AppConnect.getInstance(MyScore.this).awardPoints(2, MyScore.this);
							queryPoints();//更新内容
							se.MNoteLocalDate(netdate);
							Toast.makeText(MyScore.this, "签到成功！", Toast.LENGTH_LONG).show();
						}
						else{
							Toast.makeText(MyScore.this, "今日已签过到啦，明日再来！", Toast.LENGTH_LONG).show();
						}	
					}
					break;
				case 1://边玩边赚
					AppConnect.getInstance(MyScore.this).showAppOffers(MyScore.this);
					break;
				case 2://便用便赚
					AppConnect.getInstance(MyScore.this).showGameOffers(MyScore.this);
					break;
				case 3://积分兑换
					Toast.makeText(MyScore.this, "暂缓开通！", Toast.LENGTH_LONG).show();
					break;
				case 4://刮刮乐
					View v=View.inflate(MyScore.this, R.layout.activity_guaguale, null);
					ad=new AlertDialog.Builder(MyScore.this).setTitle("刮刮乐")
					.setView(v)
					.setCancelable(false)
					.show();
					bt1=(Button)v.findViewById(R.id.bt_bt1);
					bt1.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Checks the balance cached by the last hd update, not a fresh query.
							if (MainMyScore<20) {
								Toast.makeText(MyScore.this, "积分不足", Toast.LENGTH_LONG).show();
							}
							else {
								new AlertDialog.Builder(MyScore.this).setTitle("提示").setMessage("将会消耗20积分获取一次刮刮乐机会你确认要挂吗？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// The card opens only once the service confirms the 20 points are spent.
										AppConnect.getInstance(MyScore.this).spendPoints(20, new UpdatePointsNotifier() {
											@Override
											public void getUpdatePointsFailed(String error) {
												MyScore.this.getUpdatePointsFailed(error);
											}

											@Override
											public void getUpdatePoints(String currencyName, int pointTotal) {
												MyScore.this.getUpdatePoints(currencyName, pointTotal);
												// Posting through hd runs the card setup on the
												// thread that created the activity, where the view
												// changes below must happen.
												hd.post(new Runnable() {
													public void run() {
														MainGuaGuaLeScore=getGuaGuaLeScore(50);
														SetGuaGuaLeJieGuo("恭喜你获取："+MainGuaGuaLeScore+"积分");
														// Hiding both buttons blocks a second purchase and
														// closing the dialog, which is not cancelable,
														// before the prize is claimed.
														bt1.setVisibility(View.INVISIBLE);
														bt2.setVisibility(View.INVISIBLE);
														mggl.MainSetGuanGuanLeOpen(new MainGuaGuaLe.MainGuanGuaLeOpen() {
															
															@Override
															public void Mopen(int percent) {
																// bt3 appears only once the card reports being
																// opened; percent is not used.
																bt3.setVisibility(View.VISIBLE);
															}
														});
													}
												});
											}
										});
									}
								}).setNegativeButton("取消", null).show();
							}
						}
					});
					bt2 = (Button)v.findViewById(R.id.bt_bt2);
					bt2.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ad.cancel();
						}
					});
					bt3 = (Button)v.findViewById(R.id.bt_bt3);
					// bt3 starts hidden so no prize can be claimed before a card is bought and
					// scratched.
					bt3.setVisibility(View.INVISIBLE);
					bt3.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							AppConnect.getInstance(MyScore.this).awardPoints(MainGuaGuaLeScore, MyScore.this);
							queryPoints();//更新内容
							ad.cancel();
							
						}
					});
					// mggl must be looked up before SetGuaGuaLeJieGuo, which calls methods on it.
					mggl=(MainGuaGuaLe)v.findViewById(R.id.mggl_mainggl);
					SetGuaGuaLeJieGuo("请首先点击【我要刮】");
					break;

				default:
					break;
				}
			}
		});
	}
	//向积分服务器查询积分
	void queryPoints()
	{
		AppConnect.getInstance(this).getPoints(this);
	}

	
	/**
	 * Built as a field initializer, so it exists before onCreate; what 1 carries a new balance and
	 * what 2 a failure.
	 */
	Handler hd =new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// obj holds the boxed pointTotal, so toString followed by parseInt yields the same
				// integer.
				MainMyScore=Integer.parseInt(msg.obj.toString());
				MainTv_myscore.setText("我的积分："+ msg.obj.toString());
				break;
			case 2:
				Toast.makeText(MyScore.this, "积分获取失败！", Toast.LENGTH_LONG).show();
				// Only the label shows 0; MainMyScore keeps its previous value.
				MainTv_myscore.setText("我的积分：0");
				break;
			default:
				break;
			}
			return false;
		}
	});
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		//积分查询成功
		Message ms=new Message();
		ms.what=1;
		ms.obj=pointTotal;
		hd.sendMessage(ms);

		
	}
	@Override
	public void getUpdatePointsFailed(String error) {
		//积分查询失败
		Message ms=new Message();
		ms.what=2;
		ms.obj=error;
		hd.sendMessage(ms);
	}

}
