/*
 * Builds rows for a list whose controls depend on a mode set through setType, and the list always
 * has one more row than mArrayList holds. Each bind inflates or reuses a row, hides its delete
 * button, and wires the show button so that it reveals that delete button. In mode 1, the trailing
 * row past the list's end shows only the hide control, while data rows show only the show button.
 * Mode 2 shows the name text and hides the hide control. Row content is never filled from
 * mArrayList: the list sets the count and, in mode 1, which rows count as data rows.
 */
package com.calrira.base.app.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.LinkedList;
import java.util.Map;

public class DailyAdapter extends BaseAdapter{
	
	private Context context;
	private boolean isShow=false;
	/**
	 * Display mode read by getView. Values 1 and 2 have their own layouts, and any other value
	 * leaves the row as inflated or recycled.
	 */
	private int type;
	public LinkedList<Map<String, String>> mArrayList;

    public DailyAdapter(Context context){
        this.context=context;
        mArrayList = new LinkedList<Map<String, String>>();
    }
    

    
    public int getType() {
		return type;
	}



	public void setType(int type) {
		this.type = type;
	}



	public LinkedList<Map<String, String>> getmArrayList() {
		return mArrayList;
	}



	public void setmArrayList(LinkedList<Map<String, String>> mArrayList) {
		this.mArrayList = mArrayList;
	}


    @Override
    public int getCount() {
        // The extra row sits after the data. With 3 maps the count is 4, and position 3 is the
        // trailing row.
        return mArrayList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a map, and every item id is 0.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        if(convertView==null){
        	convertView= LayoutInflater.from(context).inflate(R.layout.adapter_daily, null);
        }
        final Button btnShowPer=ViewHolder.get(convertView, R.id.btn_show_per);
        final Button imgHide=ViewHolder.get(convertView, R.id.img_hide);
        final Button mBtnDelete=ViewHolder.get(convertView, R.id.btn_delete);
        final TextView tvShowName=ViewHolder.get(convertView, R.id.tv_show_name);
        // Reset on every bind, so a recycled row never keeps a delete button revealed by an
        // earlier click.
        mBtnDelete.setVisibility(View.GONE);
        btnShowPer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mBtnDelete.setVisibility(View.VISIBLE);
			}
		});
        switch (type) {
		case 1:
			tvShowName.setVisibility(View.GONE);
			if(mArrayList==null||position>=mArrayList.size()){
				imgHide.setVisibility(View.VISIBLE);
				btnShowPer.setVisibility(View.GONE);
			}else {
				imgHide.setVisibility(View.GONE);
				btnShowPer.setVisibility(View.VISIBLE);
			}
			break;
        case 2:
			tvShowName.setVisibility(View.VISIBLE);
        	imgHide.setVisibility(View.GONE);
        	break;
		default:
			break;
		}
        return convertView;
    }

    

    

}
