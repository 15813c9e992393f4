/*
 * Shows a non-cancellable dialog with a title, a message, a name field and two buttons, and passes
 * each button press to the Mclick listener given to SetMainClick. The views are looked up in
 * show(), so Msettitle, Msetcontent and MgetName need show() to have run first, or their fields
 * are still null. A click never dismisses the dialog; what follows is left to the listener.
 */
package com.pelvovo.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvovo.angryball.R;

/**
 * Dialog that asks the player's name for the score list. The choice is reported through Mclick:
 * 0 from bt1, 1 from bt2.
 */
public class MainDialog2 extends Dialog {
	Button bt1, bt2;
	TextView tv_title, tv_content;
	EditText et;
	/**
	 * Stays null until SetMainClick is called; with no listener, clicks do nothing.
	 */
	Mclick mclick = null;

	public MainDialog2(Context context) {
		super(context, R.style.MyDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maindialog2);
	}

	@Override
	public void show() {
		super.show();
		// Views are looked up after super.show(), because the first show runs onCreate.
		setCancelable(false);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_content = (TextView) findViewById(R.id.tv_content);
		et = (EditText) findViewById(R.id.et);
		bt1 = (Button) findViewById(R.id.bt1);
		// Each show() looks the buttons up again and replaces their click listeners.
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mclick != null) {
					mclick.mainclick(0);
				}
			}
		});
		bt2 = (Button) findViewById(R.id.bt2);
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mclick != null) {
					mclick.mainclick(1);
				}
			}
		});
	}

	public void Msettitle(String title) {
		tv_title.setText(title);
	}

	public void Msetcontent(String content) {
		tv_content.setText(content);
	}

	public String MgetName() {
		return et.getText().toString();
	}

	public void SetMainClick(Mclick mc) {
		mclick = mc;
	}

	public interface Mclick {
		public void mainclick(int i);
	}
}
