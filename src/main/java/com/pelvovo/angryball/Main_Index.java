/*
 * Shows the start menu and owns the state the game screen uses: the SSetting store and the
 * SoundPool, which Main reaches through the static field set just before each launch. Each menu
 * tap slides a neighbouring image for 300 ms with a click sound and acts only when the slide ends,
 * choosing new game, continue, scores, honour list dialog, about, or exit. The Continue item is
 * enabled only while a nonzero level is stored.
 */
package com.pelvovo.angryball;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.waps.AppConnect;

import com.pelvovo.control.MainDialogPeopleList;
import com.pelvovo.service.SSetting;

public class Main_Index extends Activity {

	ImageView iv_menu1, iv_menu2, iv_menu3, iv_menu4, iv_menu5, iv_menu6,
			iv_menu7, iv_menu8, iv_menu9, iv_menu10, iv_menu11, iv_menu12;
	boolean isclose = false;
	ImageView loud;
	public SSetting msset;
	boolean CanContinue = false;
	boolean havesound;
	private SoundPool soundPool;
	float volumnRatio;

	// 初始化应用程序连接
	protected void initapli() {
		AppConnect.getInstance(this);
		AppConnect.getInstance("WAPS_ID", "WAPS_PID", this);
	}

	// 设置同继续游戏状态
	public void SetCanContinue() {
		// A stored level of 0 means there is no game to resume; Main calls this after every step,
		// so the menu icon tracks the save.
		if (msset.MGetLeave() != 0) {
			this .CanContinue = true;
			iv_menu3.setImageResource(R.drawable.menu2);
		} else {
			this .CanContinue = false;
			iv_menu3.setImageResource(R.drawable.menu21);
		}
	}

	@Override
	public void finish() {
		// Calls to finish are ignored unless the exit item has set isclose first; that path also
		// frees the sound pool and closes AppConnect.
		if (isclose) {
			soundPool.release();
			AppConnect.getInstance(this).close();
			super .finish();
		}
	}

	// 设置音效
	public void initsoundvalue(boolean havesound) {
		this .havesound = havesound;
		// 设置是否有声音
		if (havesound) {
			loud.setImageResource(R.drawable.loud);
			AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
			float audioMaxVolumn = am
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float audioCurrentVolumn = am
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			// Volume follows the media stream as a fraction of its maximum, so a level of 6 out of
			// 15 gives 0.4. With sound off it is set to 0, and playsound still runs but plays
			// silently.
			volumnRatio = audioCurrentVolumn / audioMaxVolumn;
		} else {
			loud.setImageResource(R.drawable.no_loud);
			volumnRatio = 0;
		}

		// On the first call, from initsound, the pool is not built yet, so these calls throw and
		// are ignored; volumnRatio is already set by then.
		try {
			soundPool.setVolume(1, volumnRatio, volumnRatio);
			soundPool.setVolume(2, volumnRatio, volumnRatio);
		} catch (Exception e) {
		}

	}

	void initsound() {
		// 设置是否有声音
		initsoundvalue(msset.MGetHaveSound());
		// Plays up to three sounds at once on the system stream; playsound passes its argument to
		// SoundPool.play as the sound ID.
		soundPool = new SoundPool(3, AudioManager.STREAM_SYSTEM, 5);
		soundPool.load(this, R.raw.sound, 1);
		soundPool.load(this, R.raw.sound1, 2);
		// onLoadComplete runs once per loaded sample, so sound 1 is requested after each of the
		// two loads.
		soundPool
				.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool pool, int sampleId,
							int status) {
						playsound(1);
					}
				});
	}

	public void playsound(int resid) {
		soundPool.play(resid, volumnRatio, volumnRatio, 1, 0, 1f);
	}

	// 图标点击平移动画
	void playtrananima(View v, int x, int index) {
		playsound(2);
		TranslateAnimation animation = new TranslateAnimation(0, x, 0, 0);
		animation.setDuration(300);
		animation.setRepeatCount(0);
		animation.setRepeatMode(Animation.REVERSE);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Intent it;
				// This is set before any launch, since Main reads settings and sounds through this
				// static field.
				Main.ms_mainindex = Main_Index.this;
				switch (index) {
				case 1:
					it = new Intent(Main_Index.this, Main.class);
					// Clears the stored level so that Main's start-up, which treats 0 as no saved
					// game, builds a new board.
					msset.MNoteLeave(0);
					startActivity(it);
					break;
				case 2:
					if (CanContinue) {
						it = new Intent(Main_Index.this, Main.class);
						startActivity(it);
					}
					break;
				case 3:
					it = new Intent(Main_Index.this, MyScore.class);
					startActivity(it);
					break;
				case 4:
					MainDialogPeopleList md = new MainDialogPeopleList(
							Main_Index.this);
					md.show();
					break;
				case 5:
					it = new Intent(Main_Index.this, About.class);
					startActivity(it);
					break;
				case 6:
					isclose = true;
					finish();
				}

			}
		});
		v.startAnimation(animation);
	}

	private void initcontrol() {
		// 初始化信息类
		if (msset == null) {
			msset = new SSetting(this);
		}
		// 设置是否有声音
		loud = (ImageView) findViewById(R.id.loud);
		loud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				havesound = !havesound;
				loud.setImageResource(havesound ? R.drawable.loud
						: R.drawable.no_loud);
				initsoundvalue(havesound);
				msset.MNoteHaveSound(havesound);
			}
		});
		iv_menu1 = (ImageView) findViewById(R.id.menu1);
		initsound();
		iv_menu2 = (ImageView) findViewById(R.id.menu2);
		iv_menu2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playtrananima(iv_menu1, 300, 1);
				// These run at tap time, before the slide ends and Main starts, so the Continue
				// icon turns off at once.
				msset.MNoteLeave(0);
				SetCanContinue();
			}
		});
		iv_menu3 = (ImageView) findViewById(R.id.menu3);
		iv_menu3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (CanContinue) {
					playtrananima(iv_menu4, -300, 2);
				}
			}
		});
		iv_menu4 = (ImageView) findViewById(R.id.menu4);
		iv_menu5 = (ImageView) findViewById(R.id.menu5);
		iv_menu6 = (ImageView) findViewById(R.id.menu6);
		iv_menu6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playtrananima(iv_menu5, 300, 3);
			}
		});
		iv_menu7 = (ImageView) findViewById(R.id.menu7);
		iv_menu7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playtrananima(iv_menu8, -300, 4);
			}
		});
		iv_menu8 = (ImageView) findViewById(R.id.menu8);
		iv_menu9 = (ImageView) findViewById(R.id.menu9);
		iv_menu10 = (ImageView) findViewById(R.id.menu10);
		iv_menu10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playtrananima(iv_menu9, 300, 5);
			}
		});
		iv_menu11 = (ImageView) findViewById(R.id.menu11);
		iv_menu11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				playtrananima(iv_menu12, -300, 6);
			}
		});
		iv_menu12 = (ImageView) findViewById(R.id.menu12);
		// Needs iv_menu3 bound above; sets the Continue item from the stored level at start-up.
		SetCanContinue();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		setContentView(R.layout.activity_main__index);
		initapli();
		initcontrol();
	}

}
