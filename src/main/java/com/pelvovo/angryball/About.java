/*
 * Shows the about screen, where three rows start an AppConnect update check, open a web address in
 * a viewing app, and open AppConnect's feedback screen, and a label shows the installed version
 * name.
 */
package com.pelvovo.angryball;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

public class About extends Activity {

	RelativeLayout updateLayout;
	RelativeLayout websiteLayout;
	RelativeLayout feedbackLayout;
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super .onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		bindcontrols();
	}

	void bindcontrols() {
		updateLayout = (RelativeLayout) findViewById(R.id.rltmp1);
		updateLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AppConnect.getInstance(About.this).checkUpdate(About.this);
			}
		});
		websiteLayout = (RelativeLayout) findViewById(R.id.rltmp2);
		websiteLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// An ACTION_VIEW intent carrying a web address lets the system pick an app, such
				// as a browser, to show the page.
				Intent intent = new Intent();
				intent.setData(Uri.parse("http://www.gamestudio.example"));
				intent.setAction(Intent.ACTION_VIEW);
				startActivity(intent);
			}
		});

		feedbackLayout = (RelativeLayout) findViewById(R.id.rltmp3);
		feedbackLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				AppConnect.getInstance(About.this).showFeedback();
			}
		});

		tv = (TextView) findViewById(R.id.tv);
		// Looks up this app's own package to read its version name; if the lookup throws, the
		// exception is ignored and the label keeps the text the layout gave it.
		try {
			PackageManager manager = this .getPackageManager();
			PackageInfo info = manager.getPackageInfo(this .getPackageName(), 0);
			tv.setText("版本：V " + info.versionName);
		} catch (Exception e) {
		}
	}

}
