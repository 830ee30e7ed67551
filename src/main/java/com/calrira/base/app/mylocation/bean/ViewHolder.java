/*
 * Caches a row's child views by id in a SparseArray stored as the row view's tag, so repeated
 * lookups skip findViewById.
 */
package com.calrira.base.app.mylocation.bean;

import android.util.SparseArray;
import android.view.View;

/** 适配器行内控件缓存，缓存放在 convertView 的 tag 中 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // Expects the tag to be null or a SparseArray placed here; any other tag object would fail
        // this cast.
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            convertView.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // A view that is not found is stored as null, so the next call looks it up again.
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
