/*
 * Supplies staff rows to a list view from a list of string maps. Each row shows the first
 * character of its "name" value in a circle beside the full name. A parallel list of flags,
 * rebuilt by setmArrayList, picks a yellow circle for flagged rows and a gray one for the rest.
 */
package com.calrira.base.app.mylocation.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calrira.base.app.mylocation.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class StaffAdapter extends BaseAdapter {
  /**
   * getView reads a non-empty "name" entry from each map for every row it draws.
   */
  private List<Map<String, String>> mArrayList;
  private Context context;
  /**
   * There is one flag per row, at the same index as mArrayList; lists must come through
   * setmArrayList so that each position has a flag for getView to read.
   */
  private List<Boolean> selectedFlags;
  public interface IonMyItemClickListener {
    void onMyItemClick(int postion);
  }

  private IonMyItemClickListener itemClickListener;

  public void setMyItemClickListener(IonMyItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public StaffAdapter(Context context) {
    this.context = context;
    mArrayList = new ArrayList<>();
    selectedFlags = new LinkedList<>();
  }

  public List<Map<String, String>> getmArrayList() {
    return mArrayList;
  }

  /**
   * The flags start over with one unselected flag per row of the new list.
   */
  public void setmArrayList(List<Map<String, String>> mArrayList) {
    this.mArrayList = mArrayList;
    selectedFlags.clear();
    for (int i = 0; i < mArrayList.size(); i++) {
      selectedFlags.add(false);
    }
  }

  @Override public int getCount() {
    return mArrayList.size();
  }

  /**
   * Returns the position itself, not the row's map; callers that need the data read getmArrayList.
   */
  @Override public Object getItem(int position) {
    return position;
  }

  @Override public long getItemId(int position) {
    return 0;
  }

  private int prePosition;
  private View preSelected;

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row view is reused as it is; only a missing one is inflated.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.list_text_circle, null);
    }
    // A new holder binds the row's views on every call rather than being stored on the view.
    ViewHolder holder = new ViewHolder(convertView);

    holder.name.setText(mArrayList.get(position).get("name").substring(0, 1));
    holder.tvAllName.setText(mArrayList.get(position).get("name"));
    if (selectedFlags.get(position)) {
      holder.name.setBackgroundResource(R.drawable.shape_circle_yellow);
    } else {
      holder.name.setBackgroundResource(R.drawable.shape_circle_gray);
    }
    return convertView;
  }

  static class ViewHolder {
    @BindView(R.id.name) TextView name;
    @BindView(R.id.tv_all_name) TextView tvAllName;
    @BindView(R.id.main) LinearLayout main;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
