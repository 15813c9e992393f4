/*
 * Shows a non-cancelable game-over dialog whose image pops in with a scale animation and whose two
 * buttons report a choice through MainSubsit. Each show() fetches the point balance asynchronously
 * into mscore. The first button spends 30 points through AppConnect and, only when that succeeds,
 * reports 0 and closes. The second reports 1 and closes at once. If setMainSubst was never called,
 * the choice is dropped and the dialog still closes.
 */
package com.pelvovo.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.waps.AppConnect;
import cn.waps.UpdatePointsNotifier;

import com.pelvovo.angryball.R;

public class MainDialog extends Dialog implements UpdatePointsNotifier{
	Dialog dlg;
	Button bt1,bt2;
	int score=0;
	int mscore=0;
	Context mcon;
	public MainDialog(Context context) {
		super(context, R.style.MyDialog);
		mcon=context;
	}
	ImageView iv;
    /**  
     * 采用ScaleAnimation（缩放）动画  
     *   
     * @param duration  
     *            动画时长  
     * @param scalevalue  
     *            缩放倍数  
     */  
    void playAnimation(View view, int duration, int scalevalue) {  
        // Scales both axes from 0 to scalevalue around the view's centre; the call in show()
        // passes 1 and 1000 ms, so the image grows from nothing to full size in one second.
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(0, scalevalue, 0, scalevalue,  
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,  
                0.5f);  
        scaleAnimation1.setDuration(duration);  
        view.startAnimation(scaleAnimation1);  
    } 
    protected MainSubsit mainsubist=null;
    public void setMainSubst(MainSubsit ms)
    {
    	mainsubist=ms;
    }
    @Override
    public void show() {
    	super.show();
    	// Views are looked up only after super.show() because the first show runs onCreate, which
    	// sets the layout they live in.
    	iv=(ImageView)findViewById(R.id.iv);
    	setCancelable(false);
    	playAnimation(iv, 1000, 1);
    	bt1=(Button)findViewById(R.id.bt1);
    	bt1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
				// mscore stays 0 until the getPoints callback arrives, so a press before then
				// shows the shortfall message.
				if(mscore>=30){
					// The next level opens only once the service confirms the 30 points are spent.
					AppConnect.getInstance(mcon).spendPoints(30,new UpdatePointsNotifier() {
						public void getUpdatePointsFailed(String error) {
							MainDialog.this.getUpdatePointsFailed(error);
						}

						public void getUpdatePoints(String currencyName, int pointTotal) {
							// Posting to the button runs the report and cancel on the UI thread,
							// whatever thread the callback came on.
							bt1.post(new Runnable() {
								public void run() {
									if(mainsubist!=null)
						    		{
										mainsubist.MainOnClick(0);
						    		}
						    		cancel();
								}
							});
						}
					});
				}
				else{
					Toast.makeText(mcon, "你的所有的积分:"+mscore+"不够支付本次兑换，请在免费获取积分后重新兑换！", Toast.LENGTH_LONG).show();
				}
	    		
			}
		});
    	bt2=(Button)findViewById(R.id.bt2);
    	bt2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(mainsubist!=null)
	    		{
	    			mainsubist.MainOnClick(1);
	    		}
	    		cancel();
				
			}
		});
    	
    	AppConnect.getInstance(mcon).getPoints(this);

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.dialog_gameover);
    }
    
	//用户获取积分广播接口回调函数
	public void getUpdatePoints(String currencyName, int pointTotal) {
		mscore=pointTotal;
	}
	
	//用户获取积分失败时，积分清零
	public void getUpdatePointsFailed(String error) {
		mscore=0;
	}
    public interface MainSubsit
    {
    	public void MainOnClick(int type);
    }
}
