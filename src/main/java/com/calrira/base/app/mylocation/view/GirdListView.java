/*
 * Supplies a GridView whose measured height covers every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.calrira.base.app.mylocation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 不滚动的 GridView，高度按全部内容展开，用在 ScrollView 中 */
public class GirdListView extends GridView {

    public GirdListView(Context context) {
        super(context);
    }

    public GirdListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GirdListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in a MeasureSpec's size bits. With AT_MOST, the grid
        // measures all its rows and takes their total height instead of the parent's limit.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
