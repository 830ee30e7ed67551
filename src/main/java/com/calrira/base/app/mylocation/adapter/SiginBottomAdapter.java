/*
 * Shows sign-in records from a list of string maps. Each row gives the person's initial and name,
 * the sign date, the "signTimes" value and the location. The click listener is typed as
 * SalesDetailAdapter.OnClickStateClick, and a tap anywhere on a row sends its position there.
 * getCount and getItem treat a null list as empty, and getView binds only positions inside the
 * list.
 */
package com.calrira.base.app.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.ArrayList;
import java.util.Map;

public class SiginBottomAdapter extends BaseAdapter{
	
	private Context context;
	private SalesDetailAdapter.OnClickStateClick mOnClickStateClick;
	public ArrayList<Map<String,String>> mArrayList;



    public SalesDetailAdapter.OnClickStateClick getmOnClickStateClick() {
		return mOnClickStateClick;
	}

	public void setmOnClickStateClick(SalesDetailAdapter.OnClickStateClick mOnClickStateClick) {
		this.mOnClickStateClick = mOnClickStateClick;
	}

	public SiginBottomAdapter(Context context){
        this.context=context;
        // Starts empty, so getCount is 0 before setmArrayList.
        mArrayList=new ArrayList<Map<String,String>>();
    }
    
	public ArrayList<Map<String,String>> getmArrayList() {
		return mArrayList;
	}

	public void setmArrayList(ArrayList<Map<String,String>> mArrayList) {
		this.mArrayList = mArrayList;
	}

    @Override
    public int getCount() {
        return mArrayList!=null?mArrayList.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null.
        return mArrayList!=null && mArrayList.size()>position ? mArrayList.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	 if(convertView==null){
         	convertView= LayoutInflater.from(context).inflate(R.layout.adapter_new_sigin, null);
         }
    	 // Guards the list access. A position outside the list returns the row unbound and without
    	 // a new click listener.
    	 if(position>=0&&position<mArrayList.size()){
    		 Map<String,String> map=mArrayList.get(position);
    		 TextView tvFirstname=ViewHolder.get(convertView, R.id.tv_firstname);
    		 TextView tvName=ViewHolder.get(convertView, R.id.tv_name);
    		 TextView tvSigin04=ViewHolder.get(convertView, R.id.tv_sigin_04);
    		 TextView tvTime=ViewHolder.get(convertView, R.id.tv_time);
    		 TextView tvLocation=ViewHolder.get(convertView, R.id.tv_location);
    		 // The first character of the name is the avatar initial. "Wang" gives "W", and a null
    		 // or empty name gives none.
    		 if(map.get("userName")!=null&&map.get("userName").length()>0)
    			 tvFirstname.setText(map.get("userName").substring(0,1));
    		 else
    			 tvFirstname.setText("");
    		 
    		 // Keys read from each map are userName, signDate, signTimes and location; a missing
    		 // key passes null to setText.
    		 tvName.setText(map.get("userName"));
    		 
    		 tvTime.setText(map.get("signDate"));
    		 
    		 tvSigin04.setText(map.get("signTimes"));
    		 
    		 tvLocation.setText(map.get("location"));
    		 
    		  // The whole row is the click target. It is set again on each bind, so a reused row
    		  // reports its current position.
    		  convertView.setOnClickListener(new View.OnClickListener() {
          			
          			@Override
          			public void onClick(View v) {
          				if(mOnClickStateClick!=null){
          					mOnClickStateClick.OnClickState(position);
          				}
          				
          			}
          		});
    	 }
    	 
        
        return convertView;
    }

    public interface OnClickStateClick{
    	void OnClickState(int position);
    }
}
