/*
 * Shows one card package as an endlessly scrolling gallery of card images and plays audio for the
 * card that is selected or clicked. Selecting a card enlarges it, stops any playing clip on a pool
 * thread and passes it to controlPlay, which schedules playMusic on timer2 after a delay.
 * playMusic plays the card's voice clip and then its sound clip, using playMark to know which clip
 * just finished. Auto mode runs a second timer whose messages move the gallery one card right
 * every 6000 ms, and manual mode cancels it. The mediaPlayer is shared by the UI thread, timer
 * threads and pool threads, and is released in onDestroy.
 */
package com.garvonor.perceivecard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvonor.perceivecard.application.MyApplication;
import com.garvonor.perceivecard.model.CardMessage;
import com.garvonor.perceivecard.utils.DensityUtil;
import com.garvonor.perceivecard.utils.ImageUtil;
import com.garvonor.perceivecard.utils.ThreadPoolManager2;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class GalleryActivity extends Activity implements View.OnClickListener {

	private Gallery gallery;

	/**
	 * The view currently enlarged by 1.1; it is shrunk back before the next selected view is
	 * enlarged.
	 */
	private View lastSelected = null;

	ViewHolder holder;

	ArrayList<CardMessage> cardList = null;

	private MediaPlayer mediaPlayer;

	private AssetFileDescriptor sound;

	private AssetFileDescriptor voice;

	/**
	 * Set to 0 when a voice clip is loaded and to 1 once the sound clip has started, so the
	 * completion listener can tell which clip just ended.
	 */
	private int playMark = 0;

	AssetManager assetManager;

	/**
	 * preTimes, clickTimes and lastTimes are read only by controlPlay; clickTimes alternates
	 * between 0 and 1 across its calls.
	 */
	private long preTimes = 0;

	private long clickTimes = 0;

	private long lastTimes = 0;

	private ImageButton amanualPlay;

	private ImageButton autoPlay;

	/**
	 * Repeating timer for auto mode; null while in manual mode.
	 */
	private Timer timer;

	private Handler handler;

	// 自动播放模式,默认手动
	private int playMode = 0;

	private SharedPreferences sp;

	private SharedPreferences.Editor edit;

	/**
	 * One-shot timer holding the pending playMusic call; replacing it cancels a playback that has
	 * not started yet.
	 */
	private Timer timer2;

	/**
	 * Key into MyApplication.cardMap for the list of cards shown here.
	 */
	String cardPackageId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery);

		assetManager = getAssets();

		MyApplication.activityList.add(this);

		cardPackageId = getIntent().getStringExtra("cardpackage_id");
		cardList = MyApplication.cardMap.get(cardPackageId);
		sp = getSharedPreferences("cardLabel", MODE_PRIVATE);
		edit = sp.edit();

		mediaPlayer = new MediaPlayer();

		// Returning false lets MediaPlayer also call the completion listener that playMusic sets.
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {

				Log.i("onError", "mediaPlayer发声错误了");
				mediaPlayer.reset();

				return false;
			}
		});

		amanualPlay = findViewById(R.id.ib_garvonor_amanual_paly);
		autoPlay = findViewById(R.id.ib_garvonor_auto_play);

		gallery = findViewById(R.id.gallery_garvonor_show_picture);
		GalleryAdapter mAdapter = new GalleryAdapter(this, MyApplication.cardMap.get(cardPackageId));
		gallery.setAdapter(mAdapter);
		// The adapter reports Integer.MAX_VALUE items, so starting near the middle allows long
		// scrolling in both directions. With 7 cards, 999999990 % 7 = 3, so the fourth card is
		// shown first.
		gallery.setSelection(999999990);

		gallery.setAnimationDuration(1600);
		// Converts 60 dp to pixels so the gap between cards looks the same on screens of any
		// density.
		gallery.setSpacing(DensityUtil.dip2px(this, 60));

		gallery.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Moving between cards stops the current clip. Returning false lets the gallery still
				// handle the key.
				if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

					final Runnable changeViewTask = new Runnable() {

						@Override
						public void run() {

							if (mediaPlayer != null && mediaPlayer.isPlaying()) {
								mediaPlayer.stop();
							}
						}
					};
					ThreadPoolManager2.getInstance().addTask(changeViewTask);

				}

				return false;
			}
		});

		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

				if (lastSelected != null) {

					// Dividing by 1.1 undoes the earlier enlargement, so a card goes from scale
					// 1.0 to 1.1 and back to 1.0.
					lastSelected.setScaleX(lastSelected.getScaleX() / 1.1f);
					lastSelected.setScaleY(lastSelected.getScaleY() / 1.1f);
					lastSelected = null;
				}

				view.setScaleX(view.getScaleX() * 1.1f);
				view.setScaleY(view.getScaleY() * 1.1f);

				lastSelected = view;

				Log.d("onItemSelected", "选择了条目    接下来是该播放声音了");

				// Runs on the pool: stops the current clip, then asks controlPlay to play this
				// card after 1500 ms.
				final Runnable changeViewTask = new Runnable() {

					@Override
					public void run() {

						if (mediaPlayer != null && mediaPlayer.isPlaying()) {
							mediaPlayer.stop();
							playMark = 0;
						}
						controlPlay(view, 1500);
					}
				};
				Log.e("onItemSelected", "播放的任务设置好了");
				ThreadPoolManager2.getInstance().addTask(changeViewTask);

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

				Log.e("onItemClick", "mediaplayer 是否  == null  呢 ？？ " + (mediaPlayer == null ? "是的 " : "不是"));
				// A click replays the focused card from its voice clip, with a shorter 1000 ms
				// delay than selection uses.
				playMark = 0;

				Log.e("确定按钮里面0   子线程里面", mediaPlayer == null ? "mediaPlayer == null 是的 " : "mediaPlayer == null 不是");
				controlPlay(view, 1000);
			}

		});

		amanualPlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {

					// In manual mode focus is moved on to the auto button, so the manual button
					// keeps focus only while auto mode is on.
					if (playMode == 0) {
						autoPlay.requestFocus();
					} else {

						v.setBackgroundDrawable(getResources().getDrawable(R.drawable.amanual_select));
					}
				} else {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.amanual_play));
				}
			}
		});

		autoPlay.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {

				if (hasFocus) {

					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.auto_select));

				} else {
					v.setBackgroundDrawable(getResources().getDrawable(R.drawable.auto_play));
				}
			}
		});

		amanualPlay.setOnClickListener(this);
		autoPlay.setOnClickListener(this);

		// Created on the UI thread, so messages from the auto timer's background thread move the
		// gallery on the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case 20130117:

					// A simulated right key moves the selection, which fires onItemSelected and
					// starts that card's audio.
					gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
					// Auto clicks stay disabled until the manual button restores them.
					autoPlay.setClickable(false);

					break;

				default:
					break;
				}
			}
		};

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_garvonor_auto_play:

			playMode = 1;

			// The first step comes 3000 ms after the click, then one every 6000 ms. A timer left
			// from an earlier click is cancelled, so manual mode, which cancels the one in this
			// field, stops them all.
			if (timer != null) {
				timer.cancel();
			}
			timer = new Timer();
			timer.scheduleAtFixedRate(new TimerTask() {

				@Override
				public void run() {
					handler.sendEmptyMessage(20130117);
				}
			}, 3000L, 6000L);

			break;

		case R.id.ib_garvonor_amanual_paly:

			// Does nothing if auto mode is not running; otherwise it also re-enables the auto
			// button.
			if (timer != null) {
				timer.cancel();
				timer.purge();
				timer = null;
				playMode = 0;
				autoPlay.setClickable(true);
			}

			break;

		default:
			break;
		}
	}

	public class GalleryAdapter extends BaseAdapter {

		private Context context;

		private ArrayList<CardMessage> list;

		private SharedPreferences sp;

		private SharedPreferences.Editor edit;

		public GalleryAdapter(Context context, ArrayList<CardMessage> list) {

			this.context = context;
			this.list = list;
			sp = getSharedPreferences("cardLabel", MODE_PRIVATE);
			edit = sp.edit();
		}

		@Override
		public int getCount() {

			// A huge count makes the gallery behave as a loop; getView maps each position onto the
			// real list.
			return Integer.MAX_VALUE;
		}

		@Override
		public Object getItem(int position) {

			return position;
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final View view;

			CardMessage cmsg;

			// Views are reused through their ViewHolder tag; the holder is kept in the activity's
			// shared field.
			if (convertView == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.gallery_item, null);
				holder.card = view.findViewById(R.id.iv_card);

				holder.cardName = view.findViewById(R.id.tv_card_name);
				holder.enName = view.findViewById(R.id.tv_card_english_name);

				view.setTag(holder);

			} else {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			}

			int i = position;

			// Positions at or below 0 become list.size(), which maps to card 0. With 5 cards,
			// position 12 gives card 2 and position 0 gives card 0. The list must not be empty.
			if (i <= 0) {
				i = list.size();
			}
			cmsg = list.get(i % list.size());
			// controlPlay reads the card back from this tag, so each recycled view has to be
			// tagged again here.
			view.setTag(R.string.data_key, cmsg);

			holder.cardName.setText(cmsg.getCard_name());
			holder.enName.setText(cmsg.getCard_name_en());

			String card_localPosition = cmsg.getCard_localPosition();
			Bitmap bitmap = null;
			try {
				InputStream in = context.getAssets().open(card_localPosition);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// If the asset could not be opened, bitmap is still null when it reaches this call.
			bitmap = ImageUtil.getRoundedCornerBitmap(bitmap);
			holder.card.setImageBitmap(bitmap);

			return view;
		}
	}

	class ViewHolder {

		ImageView card;

		TextView cardName;
		TextView enName;
	}

	/**
	 * Queues the work on the shared pool. The player is reset and loaded with the voice clip, then
	 * prepared and started synchronously on that pool thread.
	 */
	private void playMusic(final CardMessage cardMsg) {
		final Runnable playMusicTask = new Runnable() {

			@Override
			public void run() {

				Log.e("开始执行playMusic 的run方法了", "执行run方法了");
				try {

					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						mediaPlayer.stop();
						mediaPlayer.reset();
						playMark = 0;

					} else if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
						mediaPlayer.reset();
						playMark = 0;
					}

					voice = assetManager.openFd(cardMsg.getCard_voice());
					mediaPlayer.setDataSource(voice.getFileDescriptor(), voice.getStartOffset(), voice.getLength());
					voice.close();
					mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {

							Log.e("onCompletion", "音乐播放器播放完成");
							// On the first completion (playMark 0) the sound clip is loaded and
							// playMark becomes 1. On the second completion the else branch sets
							// playMark to 0, which ends the chain.
							if (playMark == 1) {

								mediaPlayer.stop();
								mediaPlayer.reset();

							}

							mediaPlayer.stop();
							mediaPlayer.reset();

							if (playMark == 0) {
								playMark = 1;

								try {

									sound = assetManager.openFd(cardMsg.getCard_sound());
									mediaPlayer.setDataSource(sound.getFileDescriptor(), sound.getStartOffset(), sound.getLength());
									sound.close();
									mediaPlayer.prepare();
									Log.e("播放声音", "第二次");
									mediaPlayer.start();

								} catch (Exception e) {
									Log.e("sound", "此卡片没有sound文件");
									// A card with no sound asset ends after its voice clip, and
									// the state goes back to 0.
									playMark = 0;

									mediaPlayer.reset();
									e.printStackTrace();
								}

							} else {
								playMark = 0;

							}
						}
					});

					mediaPlayer.prepare();
					mediaPlayer.start();

				} catch (Exception e) {

					e.printStackTrace();
				}
			}
		};
		Log.e("palyMusic ", "Musicrunnable里面的任务设置好了");
		ThreadPoolManager2.getInstance().addTask(playMusicTask);
		Log.e("palyMusic ", "执行了");
	}

	/**
	 * Each call cancels any pending timer2 task and schedules playMusic(cardMsg) after delay ms,
	 * so only the last card in a burst is played. Selections at 0 ms and 500 ms with delay 1500
	 * give one playback at 2000 ms. preTimes is set on calls where clickTimes is 0 and compared on
	 * the next call, but both results of that comparison schedule the same task.
	 */
	private void controlPlay(final View view, final int delay) {

		Log.e("controlPlay", "进入了controlPlay");
		// The card comes from the data_key tag that the adapter's getView sets on each view.
		final CardMessage cardMsg = (CardMessage) view.getTag(R.string.data_key);

		// 控制播放
		Log.e("controlPlay", "该 进入循环了");
		if (clickTimes == 0) {

			Log.e("循环内", "clickTimes == 0");

			preTimes = System.currentTimeMillis();

			if (timer2 != null) {
				timer2.cancel();
				timer2.purge();
				timer2 = null;
			}

			timer2 = new Timer();
			Log.e("timer2", (timer2 == null) ? "timer2 == null 没错" : "timer2 == null  不是 ");
			timer2.schedule(new TimerTask() {

				@Override
				public void run() {

					playMusic(cardMsg);

				}

			}, delay);

			clickTimes++;
		} else {

			Log.e("循环内 else 内", "clickTimes == 0  else");

			lastTimes = System.currentTimeMillis();

			if (lastTimes - preTimes < delay) {

				Log.e("timer2", (timer2 == null) ? " timer2 == null  yes" : "timer2 == null no");
				if (timer2 != null) {
					timer2.cancel();
					timer2.purge();
					timer2 = null;

					timer2 = new Timer();
					timer2.schedule(new TimerTask() {

						@Override
						public void run() {
							// 播放音乐
							playMusic(cardMsg);
						}

					}, delay);
				} else {
					timer2 = new Timer();
					timer2.schedule(new TimerTask() {

						@Override
						public void run() {
							// 播放音乐
							playMusic(cardMsg);
						}

					}, delay);
				}

				clickTimes = 0;

			} else {

				if (timer2 != null) {
					timer2.cancel();
					timer2.purge();
					timer2 = null;

					timer2 = new Timer();
					timer2.schedule(new TimerTask() {

						@Override
						public void run() {
							// 播放音乐
							playMusic(cardMsg);
						}

					}, delay);
				} else {
					timer2 = new Timer();
					timer2.schedule(new TimerTask() {

						@Override
						public void run() {
							// 播放音乐
							playMusic(cardMsg);
						}

					}, delay);
				}
				clickTimes = 0;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {

		// Timers are cancelled so nothing new gets scheduled. The player is set to null
		// afterwards, and the stop tasks check for null before using it.
		MyApplication.activityList.remove(this);

		if (timer != null) {
			timer.cancel();

			timer = null;
		}

		if (timer2 != null) {

			timer2.cancel();
			timer2 = null;

		}
		mediaPlayer.reset();

		mediaPlayer.release();

		mediaPlayer = null;

		super.onDestroy();
	}
}
