/*
 * ViewPager that lets a zoomable image pan before a page swipe takes over.
 */
package com.cynenix.yourapp.gallery;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ExtendedViewPager extends ViewPager {
	
	public ExtendedViewPager(Context context) {
		super(context);
	}

	public ExtendedViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Passes the negated drag delta, so the pager swipes only once the image can pan no
        // further that way.
        if (v instanceof TouchImageView) {
            return ((TouchImageView) v).canPanHorizontally(-dx);
	    } else {
	    	return super.canScroll(v, checkV, dx, x, y);
	    }
	}
	
}
