/*
 * Binds a list of CheckItem to rows inflated from the layout id given to the constructor, setting
 * each row's iv image and tv text from the item at that position. m_setdatasource must be called
 * before the list asks for the count, and the layout must contain both iv and tv.
 */
package com.pelvovo.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvovo.angryball.R;
import com.pelvovo.model.CheckItem;

import java.util.List;

public class Madapter extends BaseAdapter{
	    private LayoutInflater mlayoutinterface;
	    private List<CheckItem> nodes;
	    CheckItem cit;
	    private Context con;
	    private int ResItemId;
	    public void m_setdatasource(List<CheckItem> lcis)
	    {
	    	nodes=lcis;
	    }
	    public Madapter(Context con,int ResItemId) {
	        mlayoutinterface = LayoutInflater.from(con);
	        this.con=con;
	        this.ResItemId=ResItemId;
	    }

	    public int getCount() {
	        return nodes.size();
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Views handed back for reuse are rebound in place, so a row is inflated only when no
	        // reusable view is passed in.
	        if (convertView == null) {

	            convertView = mlayoutinterface.inflate(ResItemId , null);

	        }

	        ImageView iv = (ImageView) convertView
	                .findViewById(R.id.iv);
	        TextView tv=(TextView) convertView.findViewById(R.id.tv);
	   
	        cit=nodes.get(position);

	        iv.setImageResource(cit.resImgId);
	        tv.setText(cit.ItemName);
	        return convertView;
	    }



}
