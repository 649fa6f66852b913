/*
 * Shows card packages as a paged grid of eight slots per page, with a row of numbered page
 * indicators, left and right arrows, an optional promotion button and an exit dialog on the back
 * key. onCreate wires the views, waits until the shared MyApplication.packageList is set, works
 * out the page count, builds one indicator TextView per page and then attaches CardAdapter. The
 * current page lives in the static MyApplication.currentPage. Page swipes and indicator clicks
 * write it, and indicator focus handling and setIndexButton read it to repaint indicators and
 * arrows. Choosing a card slot starts GalleryActivity with that package's uid.
 */
package com.garvonor.perceivecard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvonor.perceivecard.application.MyApplication;
import com.garvonor.perceivecard.model.CardPackage;
import com.garvonor.perceivecard.utils.DensityUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends Activity implements OnClickListener
{
	private ViewPager mViewPager;
	/**
	 * Number of pages, rounded up from package count divided by 8; it also sizes the indicator
	 * list and marks the last page for the right arrow.
	 */
	private int num;  //页数
	private LinearLayout page;
	private ImageButton spread;
	private ImageView leftArrow;
	private ImageView rightArrow;
	/**
	 * Remote config value read through MobclickAgent; only the exact string "yes" shows the
	 * promotion button, while empty, null or any other value leaves it invisible, since
	 * "yes".equals(null) is false.
	 */
	private String isShowSpread;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		//isShowSpread获取推广的值
		isShowSpread = MobclickAgent.getConfigParams(this, "kRemoteVarEnableLink");
		// Registers this activity in the shared list; onDestroy removes it, so the two must stay
		// paired.
		MyApplication.activityList.add(this);
		//用来放置页数  列表
		final ArrayList<TextView> list = new ArrayList<TextView> ();
		spread = this.findViewById(R.id.ib_spread);
		mViewPager = this.findViewById(R.id.vp_item);
		page = this.findViewById(R.id.rl_page);
		leftArrow = this.findViewById(R.id.iv_left_arrow);
		rightArrow = this.findViewById(R.id.iv_right_arrow);
		//用来判断推广按钮是否显示   "yes" 是显示    "no"不显示
		if ("".equals(isShowSpread))
		{
			spread.setVisibility(View.INVISIBLE);
		} 
		else if ("yes".equals(isShowSpread))
		{
			spread.setVisibility(View.VISIBLE);
		} 
		else
		{
			spread.setVisibility(View.INVISIBLE);
		}
		//推广按钮
		spread.setOnClickListener(this);
		//推广按钮焦点改变
		spread.setOnFocusChangeListener(new OnFocusChangeListener()
		{ 

			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				// Focus only swaps the button background between two drawables; no other state
				// changes.
				if(hasFocus==true)
				{
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.garvonor));
				}
				else
				{
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_garvonor_website));
				}
			}
		});
		//ViewPager的焦点改变
		mViewPager.setOnFocusChangeListener(new OnFocusChangeListener()
		{

			@Override
			public void onFocusChange(View v, boolean hasFocus) 
			{
				if(hasFocus==true)
				{
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_get_focus));
				}
				else
				{
					v.setBackgroundColor(Color.TRANSPARENT);
				}

			}
		});	
		//打印ViewPager收到的按键
		mViewPager.setOnKeyListener(new OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Logs each key the pager sees and returns false so the key still gets default
				// handling, including focus movement.
				System.out.println("mViewPager.setOnKeyListener中 keycode = "+keyCode);
				return false;
			}
		});
		//页面改变监听器
		mViewPager.setOnPageChangeListener(new OnPageChangeListener()
		{

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{

			}

			//提供当前页数
			@Override
			public void onPageSelected(int currentItem) 
			{
				// Keeps the shared page index in step with swipes; list.get(currentItem) needs one
				// indicator per adapter page, which holds because num and getCount round up the
				// same way.
				MyApplication.currentPage = currentItem;
				setIndexButton(list,list.get(currentItem));
			}
		});

		//等待packageList加载完成
		while(MyApplication.packageList == null)
		{
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		} 
		// The loop above polls every 20 ms on the UI thread until packageList is set elsewhere, so
		// onCreate does not go on until then.
		final CardAdapter mAdapter = new CardAdapter(MainActivity.this,MyApplication.packageList);
		//计算出页数来
		if (MyApplication.packageList.size()%8!=0) 
		{
			// Rounds up: 17 packages give 17/8 = 2 remainder 1, so 3 pages; 16 give exactly 2; 0
			// give 0 pages and no indicators.
			num = MyApplication.packageList.size()/8 + 1;
		}
		else
		{
			num = MyApplication.packageList.size()/8;
		}
		//创建页数个TextView 并设置属性
		for (int i = 0; i < num; i++) 
		{
			TextView tv = new TextView(this);
			tv.setTextSize(DensityUtil.px2dip(this, 50));
			tv.setTextColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.px2dip(this,80),DensityUtil.px2dip(this, 80));
			params.setMargins(50, 0, 0, 20);
			tv.setLayoutParams(params);
			list.add(tv);
		}
		//把创建的TextView 设置到 page中
		for (int i = 0; i < num; i++) 
		{
			TextView tv = list.get(i);
			tv.setFocusable(true);
			tv.setFocusableInTouchMode(true);
			// The id equals the page index, so the focus and click listeners can compare it with
			// MyApplication.currentPage or assign it directly.
			tv.setId(i);
			tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_num));
			tv.setPadding(25, 20, 0, 0);
			// Labels are 1-based while ids are 0-based.
			tv.setText(i + 1 + "");
			page.addView(tv);
			//设置页数的焦点改变
			tv.setOnFocusChangeListener(new OnFocusChangeListener()
			{

				@Override
				public void onFocusChange(View v, boolean hasFocus) 
				{
					if(hasFocus==true)
					{
						v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_get_focus));
					}
					else
					{
						// When an indicator loses focus it keeps the selected look only if it is
						// the current page; otherwise it returns to the plain look.
						if(v.getId()==MyApplication.currentPage)
						{
							v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_select));
						}
						else
						{
							v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_num));
						}
					}

				}
			});
			tv.setOnClickListener(new OnClickListener()
			{

				@Override
				public void onClick(View v) 
				{
					// Clicking jumps the pager to that page; setIndexButton paints it selected
					// first, and the focus look is then applied on top because the clicked
					// indicator holds focus.
					MyApplication.currentPage = v.getId();
					setIndexButton(list,v);
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_get_focus));
					mViewPager.setCurrentItem(MyApplication.currentPage);
				}
			});
			tv.setOnKeyListener(new OnKeyListener()
			{

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) 
				{
					return false;
				}
			});
		}
		for (int i = 0; i < num; i++) 
		{
			// currentPage is static and lasts until onDestroy resets it, so this highlights
			// whichever indicator it names; with the default 0 that is the first.
			if(i==MyApplication.currentPage)
			{
				list.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.page_select));
			}
		} 
		// Set last, after the indicators exist, since onPageSelected reads list.
		mViewPager.setAdapter(mAdapter);
	} 

	@Override
	public void onClick(View v) {
		// Only the promotion button is handled; it opens a fixed web address through ACTION_VIEW
		// in whichever app resolves it.
		switch (v.getId()) {
		case R.id.ib_spread:
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse("http://www.company.example");
			intent.setData(content_url);
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	//适配器   与gallery无关
	public class CardAdapter extends PagerAdapter implements OnClickListener{

		/**
		 * Used to inflate each page and to start GalleryActivity from a slot click.
		 */
		private Context context;
		private ArrayList<CardPackage> list;

		public CardAdapter(Context context, ArrayList<CardPackage> list) {
			super();
			this.context = context;
			this.list = list;
		}

		@Override
		public void destroyItem(ViewGroup viewGroup, int position, Object object) {
			// Removes the page view added in instantiateItem; the object is that view itself.
			viewGroup.removeView((View) object);
		}

		@Override
		public int getCount() {
			// Same rounding as num, so pages and indicators match one to one.
			return list.size() % 8 != 0 ? list.size() / 8 + 1
					: list.size() / 8;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			// Same rounding written as (len + 7) >> 3: 17 packages give 24 >> 3 = 3 pages.
			int len = MyApplication.packageList.size();
			int count = (len + 7) >> 3;//得出页数
			if(count <= position){
				// Positions past the last page get no view.
				return null;
			}
			View view = View.inflate(context, R.layout.cardpackage_list_item, null);
			
			// Page p covers packages p*8 to p*8+7; page 2 of 17 packages starts at 16.
			final int basePosition = position * 8;

			// The five id arrays are parallel: index i in each names one part of slot i in the
			// item layout.
			final int[] pic_units = new int[] {R.id.iv_one, R.id.iv_two,
					R.id.iv_third, R.id.iv_four, R.id.iv_five, R.id.iv_six,
					R.id.iv_seven, R.id.iv_eight };

			final int[] name_units = new int[] {
					R.id.tv_card_package_name_one,
					R.id.tv_card_package_name_two,
					R.id.tv_card_package_name_third,
					R.id.tv_card_package_name_four,
					R.id.tv_card_package_name_five,
					R.id.tv_card_package_name_six,
					R.id.tv_card_package_name_seven,
					R.id.tv_card_package_name_eight };
			
			final int[] num_units = new int[] {
					R.id.tv_one,
					R.id.tv_two,
					R.id.tv_third,
					R.id.tv_four,
					R.id.tv_five,
					R.id.tv_six,
					R.id.tv_seven,
					R.id.tv_eight };

			final int[] rl_units = new int[] {
					R.id.rl_one,
					R.id.rl_two,
					R.id.rl_third,
					R.id.rl_four,
					R.id.rl_five,
					R.id.rl_six,
					R.id.rl_seven,
					R.id.rl_eight };
			
			final int[] cardBgIndices = new int[]{
					R.id.rl_card_bg_one,
					R.id.rl_card_bg_two,
					R.id.rl_card_bg_third,
					R.id.rl_card_bg_four,
					R.id.rl_card_bg_five,
					R.id.rl_card_bg_six,
					R.id.rl_card_bg_seven,
					R.id.rl_card_bg_eight
			};
			//循环8次赋值
			for (int i = 0; i < 8; i++) {
				//遍历结束
				if(basePosition + i >= len){
					// Slots past the end of the list are hidden; on page 2 of 17 packages only
					// slot 0 shows and slots 1 to 7 are hidden.
					final RelativeLayout rl_unit = view.findViewById(rl_units[i]);
					rl_unit.setVisibility(View.INVISIBLE);
					rl_unit.setFocusableInTouchMode(true);
					rl_unit.requestFocus();
					continue;
				}
				final int currentIndex = basePosition + i;
				final RelativeLayout card_bg = view.findViewById(cardBgIndices[i]);
				final ImageView iv_unit = view.findViewById(pic_units[i]);
				iv_unit.setImageBitmap(list.get(currentIndex).getArtWork());

				final TextView name_unit = view.findViewById(name_units[i]);
				name_unit.setText(list.get(currentIndex).getName());
				
				final TextView num_unit = view.findViewById(num_units[i]);
				num_unit.setText(list.get(currentIndex).getCount());
				final RelativeLayout rl_unit = view.findViewById(rl_units[i]);
				// The tag carries the CardPackage, so the click reads its uid into the
				// "cardpackage_id" extra for GalleryActivity.
				rl_unit.setTag(list.get(currentIndex));
				rl_unit.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent galleryIntent = new Intent(context, GalleryActivity.class);
						galleryIntent.putExtra("cardpackage_id", ((CardPackage)rl_unit.getTag()).getUid());
						context.startActivity(galleryIntent);
					}
				});
				rl_unit.setVisibility(View.VISIBLE);
				rl_unit.setFocusableInTouchMode(true);
				// Each slot requests focus in turn, so a later slot can take focus from an earlier
				// one.
				rl_unit.requestFocus();
				
				// The first slot gets the selected card background at once only if it holds focus
				// at this point; later changes go through the focus listener below.
				if(i==0 && rl_unit.isFocused())
				{
					card_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_bg_select));
				}
				rl_unit.setOnFocusChangeListener(new OnFocusChangeListener() {

					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus)
						{
							card_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_bg_select));
						}
						else
						{
							card_bg.setBackgroundDrawable(getResources().getDrawable(R.drawable.card_bg));
						}
					}
				});
				rl_unit.setOnKeyListener(new OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Returns false so directional keys keep default focus navigation.
						return false;
					}
				});
			}
			// The view is added to the container as PagerAdapter requires and returned so
			// isViewFromObject can match it by identity.
			container.addView(view);
			return view;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void onClick(View arg0) {
			switch (arg0.getId()) {


			default:
				break;
			}

		}
	}

	/**
	 * With num 3 and currentPage 2 the left arrow shows and the right hides; with num 1 both hide.
	 * Every indicator is then reset to plain, and v alone gets the selected look.
	 */
	private void setIndexButton(ArrayList<TextView> list, View v) {
		if(MyApplication.currentPage == 0){
			leftArrow.setVisibility(View.INVISIBLE);
		}else{
			leftArrow.setVisibility(View.VISIBLE);
		}
		if(MyApplication.currentPage == num -1){
			rightArrow.setVisibility(View.INVISIBLE);
		}else{
			rightArrow.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < num; i++) 
		{
			list.get(i).setBackgroundDrawable(getResources().getDrawable(R.drawable.page_num));
		}
		v.setBackgroundDrawable(getResources().getDrawable(R.drawable.page_select));
	}
	/**
	 * 退出后释放资源
	 */
	@Override
	protected void onDestroy()
	{
		// Resetting the page to 0 makes the next MainActivity highlight the first indicator.
		MyApplication.activityList.remove(this);
		MyApplication.currentPage = 0;
		super.onDestroy();
	}

	/****************
	 * 友盟统计
	 ****************/

	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent's onResume and onPause calls follow the activity lifecycle in pairs for
		// session statistics.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/***************
	 * 点击back键弹出dialog
	 ***************/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back is consumed by returning true, so the default finish does not run; the exit dialog
		// decides instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{

			showExitDialog();	
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 弹出dialog 提示是否退出应用
	 */
	private void showExitDialog()
	{
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		// show() comes before setContentView because AlertDialog installs its own layout when
		// first shown and would replace content set earlier.
		dlg.show();
		Window window = dlg.getWindow();						
		window.setContentView(R.layout.exit_dialog);
		
		final ImageButton ok = window.findViewById(R.id.ib_exit_confirm);	
		// Confirm gets the initial focus.
		ok.requestFocus();
		ok.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					ok.setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ib_exit_confirm_select));
				}
				else
				{
					ok.setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ib_exit_confirm));
				}
			}
		});
		ok.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				if (dlg.isShowing())
				{
					dlg.dismiss();
				}			
				finish();
				// killProcess ends the whole process, not just this activity, after finish() is
				// requested.
				android.os.Process.killProcess(android.os.Process.myPid());

			}
		});
		final ImageButton cancel = window.findViewById(R.id.ib_exit_cancle);
		cancel.setOnFocusChangeListener(new OnFocusChangeListener() {
		
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(hasFocus)
				{
					cancel.setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ib_exit_cancle_select));
				}
				else
				{
					cancel.setBackgroundDrawable(MainActivity.this.getResources().getDrawable(R.drawable.ib_exit_cancle));
				}
			}
		});
		cancel.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{

				// Cancel only closes the dialog, and the activity stays open.
				dlg.dismiss();
			}
		});
	}
}
