/*
 * Supplies one row per string in mArrayList, each row holding a delete button that reports its
 * position to OnClickStateClick. Rows bind no text from the strings, so the list only sets how
 * many rows exist. getItem returns the position itself, and every item id is 0.
 */
package com.calrira.base.app.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.LinkedList;

public class SalesDetailAdapter extends BaseAdapter{
	
	private Context context;
	private OnClickStateClick mOnClickStateClick;
	public LinkedList<String> mArrayList;



    public OnClickStateClick getmOnClickStateClick() {
		return mOnClickStateClick;
	}

	public void setmOnClickStateClick(OnClickStateClick mOnClickStateClick) {
		this.mOnClickStateClick = mOnClickStateClick;
	}

	public SalesDetailAdapter(Context context){
        this.context=context;
        // Starts empty so getCount has a list to measure before setmArrayList; getCount needs a
        // non-null list.
        mArrayList=new LinkedList<String>();
    }
	public LinkedList<String> getmArrayList() {
		return mArrayList;
	}

	public void setmArrayList(LinkedList<String> mArrayList) {
		this.mArrayList = mArrayList;
	}

    @Override
    public int getCount() {
        return mArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
        if(convertView==null){
        	convertView= LayoutInflater.from(context).inflate(R.layout.adapter_yu_money_item, null);
        }
        Button btndel=ViewHolder.get(convertView, R.id.btn_sales_d_del);
       
        // Replaced on every bind so a reused row reports the position it now shows.
        btndel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mOnClickStateClick!=null){
					mOnClickStateClick.OnClickState(position);
				}
				
			}
		});
        return convertView;
    }

    /**
     * Called with the position of the row whose delete button was pressed.
     */
    public interface OnClickStateClick{
    	void OnClickState(int position);
    }
}
