/*
 * A ViewPager that adds one behaviour: each addFocusables call shows a short toast with the size
 * and contents of the focusables list and the direction, taken before super adds its own views.
 * The other two overrides pass straight to super, and the stored context serves only for the
 * toast.
 */
package com.garvonor.perceivecard;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

public class MyViewPager extends ViewPager {
	
	private Context context;

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
	}

	public MyViewPager(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	public void addFocusables(ArrayList<View> views, int direction,
			int focusableMode) {
		Toast.makeText(context, "ddddd" + views.size() + "    " + views + "   " + direction, Toast.LENGTH_SHORT).show();
		super.addFocusables(views, direction, focusableMode);
	}
	@Override
	protected boolean onRequestFocusInDescendants(int direction,
			Rect previouslyFocusedRect) {
		return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
	}
	@Override
	public boolean dispatchUnhandledMove(View focused, int direction) {
		return super.dispatchUnhandledMove(focused, direction);
	}

}
