/*
 * Shows a non-cancelable leaderboard dialog. Each show builds a fresh LvPeopleListAdapter, which
 * reads the saved scores at that moment, and binds it to the list; the single button closes the
 * dialog.
 */
package com.pelvovo.control;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.pelvovo.angryball.R;
import com.pelvovo.util.LvPeopleListAdapter;

public class MainDialogPeopleList extends Dialog{
	Context mcon;
	Button bt;
	public MainDialogPeopleList(Context context) {
		super(context, R.style.MyDialog);
		mcon=context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_people_list);
	}
	@Override
	public void show() {
		super.show();
		setCancelable(false);
		// Runs after super.show(), once onCreate has set the layout, so the views can be found.
		initcontrol();
	}
	ListView lv;
	void initcontrol()
	{
		lv=(ListView)findViewById(R.id.gv);
		LvPeopleListAdapter lvp=new LvPeopleListAdapter(mcon);
		bt=(Button)findViewById(R.id.bt);
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				MainDialogPeopleList.this.cancel();
				
			}
		});
		lv.setAdapter(lvp);
		
	}

}
