/*
 * Renders a LinkedList of AttendInfo records as a vertical attendance timeline. Row position
 * decides which edge sections show: the top section on the first row, and the bottom section on
 * the last row when it is not also the first. Rows with a duty time show a duty label, a state
 * button and a dot. The colors of the button and dot follow the sign-result code, and an address
 * and sign time appear when present. Rows without a duty time hide all of these. The type field
 * changes how result "0" looks, and taps on the state button are reported through
 * OnClickStateClick.
 */
package com.calrira.base.app.mylocation.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.AttendInfo;
import com.calrira.base.app.mylocation.bean.ViewHolder;

import java.util.LinkedList;

public class AttendRecordAdapter extends BaseAdapter {

	/**
	 * This field is public and can be replaced through the setter. getCount treats null as zero
	 * rows, but getView indexes into the list directly.
	 */
	public LinkedList<AttendInfo> listSearchLeft;

	private Context mContext;

	/**
	 * A value of 1 shows result "0" as a green "立即签到" prompt, and any other value shows it as a
	 * gray "未考勤".
	 */
	private int type;

	// 接口回调
	private OnClickStateClick mOnClickStateClick;

	/**
	 * The listener receives the tapped row position and that row's duty type string as stored.
	 */
	public interface OnClickStateClick {
		void OnClickState(int postion, String type);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public OnClickStateClick getmOnClickStateClick() {
		return mOnClickStateClick;
	}

	public void setmOnClickStateClick(OnClickStateClick mOnClickStateClick) {
		this.mOnClickStateClick = mOnClickStateClick;
	}

	public LinkedList<AttendInfo> getListSearchLeft() {
		return listSearchLeft;
	}

	public void setListSearchLeft(LinkedList<AttendInfo> listSearchLeft) {
		this.listSearchLeft = listSearchLeft;
	}

	public AttendRecordAdapter(Context context) {
		this.mContext = context;
		listSearchLeft = new LinkedList<>();
	}

	@Override
	public int getCount() {
		if (null != listSearchLeft) {
			return listSearchLeft.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when no recycled one is offered. Every view below is
		// therefore reset explicitly, since a reused row may still show another record.
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_attend_record, null);
		}
		// 考勤上下班时间布局
		RelativeLayout layoutKaoqTop = ViewHolder.get(convertView,
				R.id.layout_kaoq_top);
		RelativeLayout layoutKaoqBottom = ViewHolder.get(convertView,
				R.id.layout_kaoq_bottom);

		// 考勤时间显示
		TextView tvKqTime = ViewHolder.get(convertView, R.id.tv_kq_time);
		Button btnShowKaState = ViewHolder.get(convertView,
				R.id.btn_show_ka_state);

		// 圆点
		ImageView imgOne = ViewHolder.get(convertView, R.id.img_one);

		// 显示考勤状态
		Button btnShowKaStateResult = ViewHolder.get(convertView,
				R.id.btn_show_ka_state);
		TextView tvShow11 = ViewHolder.get(convertView, R.id.tv_show_11);

		// 空布局
		TextView tvKong = ViewHolder.get(convertView, R.id.tv_kong);

		RelativeLayout layoutAddress = ViewHolder.get(convertView,
				R.id.layout_address);
		TextView tvShowAddress = ViewHolder.get(convertView,
				R.id.tv_show_address);
		TextView tvShowTimeD = ViewHolder.get(convertView, R.id.tv_show_time_d);

		// For example, with three rows, row 0 shows only the top section, row 1 shows neither
		// section, and row 2 shows the bottom section. With a single row, only the top section
		// shows, because the position 0 branch wins.
		if (position == 0) {
			layoutKaoqTop.setVisibility(View.VISIBLE);
			layoutKaoqBottom.setVisibility(View.GONE);
		} else {
			layoutKaoqTop.setVisibility(View.GONE);
			if (position == listSearchLeft.size() - 1) {
				layoutKaoqBottom.setVisibility(View.VISIBLE);
			} else {
				layoutKaoqBottom.setVisibility(View.GONE);
			}
		}
		// TextUtils.isEmpty treats both null and "" as empty, and such rows fall to the else
		// branch that hides the whole record.
		if (!TextUtils.isEmpty(listSearchLeft.get(position).getDutyTime())) {
			tvKqTime.setVisibility(View.VISIBLE);
			btnShowKaState.setVisibility(View.VISIBLE);
			imgOne.setVisibility(View.VISIBLE);
			btnShowKaStateResult.setVisibility(View.VISIBLE);
			tvShow11.setVisibility(View.VISIBLE);
			tvKong.setVisibility(View.VISIBLE);
			String strState = "";
			String dutyName = "";
			// Duty type "1" gives "上班", and any other non-empty value gives "下班". A null or empty
			// type leaves dutyName as "", so the label starts with "时间".
			if (listSearchLeft.get(position).getDutyType() != null
					&& !listSearchLeft.get(position).getDutyType().equals("")) {
				if ("1".equals(listSearchLeft.get(position).getDutyType())) {
					dutyName = "上班";
				} else {
					dutyName = "下班";
				}
			}

			// When the sign result is null or empty, none of the text or styling below runs, and
			// the button keeps whatever it showed before.
			if (listSearchLeft.get(position).getSignResult() != null
					&& !listSearchLeft.get(position).getSignResult().equals("")) {
				// Codes "0" to "4" each set the text, the button background, the line color and
				// the dot shape together, so the three views always agree.
				if ("0".equals(listSearchLeft.get(position).getSignResult())) {

					if (1 == this.type) {
						strState = "立即签到";
						btnShowKaStateResult.setBackground(mContext
								.getResources().getDrawable(R.drawable.bg_normal));
						tvShow11.setBackgroundColor(mContext.getResources()
								.getColor(R.color.green_clo));
						imgOne.setBackground(mContext
								.getResources().getDrawable(R.drawable.attents));
					} else {
						strState = "未考勤";
						btnShowKaStateResult
								.setBackground(mContext
										.getResources()
										.getDrawable(R.drawable.shape_fill_gray));
						tvShow11.setBackgroundColor(mContext.getResources()
								.getColor(R.color.gray_cor));
						imgOne.setBackground(mContext
								.getResources()
								.getDrawable(R.drawable.shape_round_gray1));
					}
				} else if ("1".equals(listSearchLeft.get(position)
						.getSignResult())) {
					strState = "正常";
					btnShowKaStateResult.setBackground(mContext.getResources()
							.getDrawable(R.drawable.bg_normal));
					tvShow11.setBackgroundColor(mContext.getResources()
							.getColor(R.color.green_clo));
					imgOne.setBackground(mContext
							.getResources()
							.getDrawable(R.drawable.attents));
				} else if ("2".equals(listSearchLeft.get(position)
						.getSignResult())) {
					strState = "迟到";
					btnShowKaStateResult.setBackground(mContext.getResources()
							.getDrawable(R.drawable.bg_late));
					tvShow11.setBackgroundColor(mContext.getResources()
							.getColor(R.color.late_cor));
					imgOne.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_round_red));
				} else if ("3".equals(listSearchLeft.get(position)
						.getSignResult())) {
					strState = "早退";
					btnShowKaStateResult.setBackground(mContext.getResources()
							.getDrawable(R.drawable.bg_leaveearly));
					tvShow11.setBackgroundColor(mContext.getResources()
							.getColor(R.color.zao_cor));
					imgOne.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_round_yellow));
				} else if ("4".equals(listSearchLeft.get(position)
						.getSignResult())) {
					strState = "其他";
					btnShowKaStateResult.setBackground(mContext.getResources()
							.getDrawable(R.drawable.bg_overtime));
					tvShow11.setBackgroundColor(mContext.getResources()
							.getColor(R.color.other_cor));
					imgOne.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_round_blue));
				} else {
					tvShow11.setBackgroundColor(mContext.getResources()
							.getColor(R.color.line_light_gray));
					imgOne.setBackground(mContext.getResources().getDrawable(
							R.drawable.shape_round_gray1));
				}
				btnShowKaStateResult.setText(strState);

			}

			// For example, duty type "1" with duty time "09:00" displays "上班时间09:00".
			tvKqTime.setText(dutyName + "时间" + listSearchLeft.get(position).getDutyTime());
			// A new listener is attached on every bind so that a recycled button reports the
			// current position, captured through the final parameter.
			btnShowKaStateResult.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 调用接口 进行回调
					if (null != mOnClickStateClick) {

						mOnClickStateClick.OnClickState(position,
								listSearchLeft.get(position).getDutyType());

					}
				}
			});

			// The address must be non-empty and also not the literal text "null" before the
			// address block is shown.
			if (!TextUtils.isEmpty(listSearchLeft.get(position).getAddress())&& !"null".equals(listSearchLeft.get(position).getAddress())) {
				layoutAddress.setVisibility(View.VISIBLE);
				// The sign time is shown only inside the address block, so a record with a sign
				// time but no address shows neither.
				if (!TextUtils.isEmpty(listSearchLeft.get(position)
						.getRegisterTime())&& !"null".equals(listSearchLeft.get(position).getRegisterTime())) {
					tvShowTimeD.setText("签到时间："
							+ listSearchLeft.get(position).getRegisterTime());
					tvShowTimeD.setVisibility(View.VISIBLE);
				} else {
					tvShowTimeD.setVisibility(View.GONE);
				}
				tvShowAddress
						.setText(listSearchLeft.get(position).getAddress());
			} else {
				layoutAddress.setVisibility(View.GONE);
			}
		} else {
			// Every optional view is hidden here, so rows without a duty time show only the
			// position-based top or bottom section.
			layoutAddress.setVisibility(View.GONE);
			tvKqTime.setVisibility(View.GONE);
			btnShowKaState.setVisibility(View.GONE);
			imgOne.setVisibility(View.GONE);
			btnShowKaStateResult.setVisibility(View.GONE);
			tvShow11.setVisibility(View.GONE);
			tvKong.setVisibility(View.GONE);
		}
		return convertView;
	}
}
