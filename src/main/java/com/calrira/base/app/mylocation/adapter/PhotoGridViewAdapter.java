/*
 * Lays out a grid of photo tiles from a list of image paths, each tile a square sized to fit four
 * columns across the screen. Photo tiles load their image through Glide and show a delete button.
 * When the list is empty, the grid shows a single camera tile instead. Clicks go to one of three
 * listeners passed to the constructor: the photo and delete listeners get the photo's position,
 * and the add listener gets the camera tile's position. Tile size is fixed at construction from
 * the screen width.
 */
package com.calrira.base.app.mylocation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrira.base.app.mylocation.R;
import com.calrira.base.app.mylocation.bean.ViewHolder;
import com.calrira.base.app.mylocation.utill.ScreenUtils;

import java.util.LinkedList;

/**
 * @describe 图片列表适配器
 */
public class PhotoGridViewAdapter extends BaseAdapter {

    Context context;
    /**
     * Square tile side in pixels, computed once in the constructor; height always equals width.
     */
    int height, width;
    /**
     * Starts empty, so the grid shows the camera tile before setData. setData replaces the list by
     * reference, and a null list yields no tiles.
     */
    LinkedList<String> photoList = new LinkedList<>();
    IOnPhotoClickListener photoListener;
    IOnAddClickListener addListener;
    IOnDeleteClickListener deleteListener;

    public PhotoGridViewAdapter(Context context, IOnAddClickListener addListener, IOnPhotoClickListener photoListener, IOnDeleteClickListener deleteListener) {
        this.context = context;
        this.addListener = addListener;
        this.photoListener = photoListener;
        this.deleteListener = deleteListener;
        int numColumns = 4;        //列数
        int horizontalSpace = 20;    //水平空隙
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // Three gaps share the width across four columns. A 1080-pixel screen gives (1080 - 3 *
        // 20) / 4 = 255 pixels per tile, and integer division drops any remainder.
        width = (screenWidth - (numColumns - 1) * horizontalSpace) / numColumns;
        height = width;
    }

    public void setData(LinkedList<String> photoList) {
        this.photoList = photoList;
    }

    @Override
    public int getCount() {
        if (photoList != null) {
            int count = photoList.size();
            // An empty list still yields one cell, the camera tile. A non-empty list yields
            // exactly its size, so no add tile follows the photos; for example, 3 paths give 3
            // tiles.
            if (count < 1) count++;
            return count;
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return photoList != null && photoList.size() > position ? photoList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_grid_pic, null);
        }
        ImageView ivPhoto = ViewHolder.get(convertView, R.id.iv_photo);
        ImageView ivDelete = ViewHolder.get(convertView, R.id.ib_delete);
        // Set on every bind so reused tiles keep the computed square size.
        ivPhoto.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        ivPhoto.setAdjustViewBounds(false);
        ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (position < photoList.size()) {//显示图片
            // Photo tiles crop to fill the square and show the launcher icon until the image
            // arrives.
            Glide.with(context)
                    .load(photoList.get(position))
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(ivPhoto);
            ivDelete.setVisibility(View.VISIBLE);
            ivPhoto.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (photoListener != null) photoListener.onPhotoClickListener(v, position);
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (deleteListener != null)
                        deleteListener.onDeleteClickListener(v, position);
                }
            });
        } else {
            // The camera image is fitted inside the tile rather than cropped. The delete button is
            // hidden because there is nothing to remove.
            Glide.with(context)
                    .load(R.drawable.camera)
                    .fitCenter()
                    .into(ivPhoto);
            ivDelete.setVisibility(View.GONE);
            ivPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Position here equals photoList.size(), which is 0, since this tile appears
                    // only for an empty list.
                    if (addListener != null) addListener.onAddClickListener(v, position);
                }
            });
        }
        return convertView;
    }

    /**
     * @describe 点击图片接口回调
     */
    public interface IOnPhotoClickListener {
        public void onPhotoClickListener(View v, int position);
    }

    /**
     * @describe 点击添加按钮回调
     */
    public interface IOnAddClickListener {
        public void onAddClickListener(View v, int position);
    }

    /**
     * @describe 点击删除接口回调
     */
    public interface IOnDeleteClickListener {
        public void onDeleteClickListener(View v, int position);
    }
}
