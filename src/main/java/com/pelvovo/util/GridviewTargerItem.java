/*
 * Supplies 100 grid cells, each showing one of six target icons picked by the value at the same
 * index of the array from setdatasource, sized to a tenth of the screen width. Each cell view is
 * kept in lvs when first inflated, so GetView can return it later and later binds reuse it.
 * setdatasource must be called before the grid draws, and every value must be 0 to 5.
 */
package com.pelvovo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvovo.angryball.R;

import java.util.Random;

public class GridviewTargerItem extends BaseAdapter {
	 private LayoutInflater mlayoutinterface;
	 protected Context mcon;
	 protected int[] mtype;
	 int[] targetico=new int[]{R.drawable.target1,R.drawable.target2,R.drawable.target3
			 ,R.drawable.target4,R.drawable.target5,R.drawable.target6
			 };
	 Random rd;
	 public GridviewTargerItem(Context con) {
	        mlayoutinterface = LayoutInflater.from(con);
	        mcon=con;
	        rd=new Random();
	        WindowManager wm = (WindowManager) mcon.getSystemService(Context.WINDOW_SERVICE);
			// Replaces the default of 64, since field initialisers run before the constructor
			// body; a 720-pixel-wide screen gives cells of 72 by 72.
			mwidth = wm.getDefaultDisplay().getWidth();
			
	 }
	 public void setdatasource(int[] mmtype)
	 {
		 mtype=mmtype;
	 }
	@Override
	public int getCount() {
		return 100;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	int mwidth=64;
	private Bitmap getsizebitmap(int width,int resourcesid)
	  {
		Bitmap bitmap_tmp=null;
		try 
		{
			bitmap_tmp=BitmapFactory.decodeResource(mcon.getResources(), resourcesid);
			// The decoded original is recycled in finally, and any exception returns null.
			return Bitmap.createScaledBitmap(bitmap_tmp, width, width, true);

		} catch (Exception e) {
			
		}
		finally {
			if(bitmap_tmp!=null)
			{
				bitmap_tmp.recycle();
			}
		}
		return null;

	  }
	View[] lvs=new View[100];
	public View GetView(int position)
	{
		return lvs[position];
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View lv = null;
		
		if(lvs[position]==null)
		{	
			// A view passed in for reuse is bound but not stored in lvs.
			if(convertView==null)
			{
				convertView = mlayoutinterface.inflate(
						R.layout.gridview_item, null);
				lv=convertView;
				lvs[position]=lv;
			}
		}
		else
		{
			lv=lvs[position];
			convertView=lv;
		}
		ImageView iv =(ImageView) convertView.findViewById(R.id.iv);
		ViewGroup.LayoutParams lps=iv.getLayoutParams();
		iv.setImageResource(targetico[mtype[position]]);
		lps.width=mwidth/10;
		lps.height=mwidth/10;
		iv.setLayoutParams(lps);
		return convertView;
	}

}
