/*
 * Shows a splash screen for two seconds while a background thread loads every card pack from
 * assets into MyApplication's static fields, then opens MainActivity and finishes. The loader
 * reads ycard_store/set_list.json and turns its entries into CardPackage objects. It gives each
 * pack its rounded cover bitmap and parsed card list, then gives each card asset paths for voice,
 * sound and image plus a label flag read from the "cardLabel" preferences. A second thread only
 * waits and switches screens; it never waits on the loader.
 */
package com.garvonor.perceivecard;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.garvonor.perceivecard.application.MyApplication;
import com.garvonor.perceivecard.model.CardMessage;
import com.garvonor.perceivecard.model.CardPackage;
import com.garvonor.perceivecard.utils.ImageUtil;
import com.garvonor.perceivecard.utils.JsonUtil;
import com.garvonor.perceivecard.utils.StreamTools;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
	private SharedPreferences.Editor edit;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		MobclickAgent.updateOnlineConfig(this);
		setContentView(R.layout.splash);
		// The "cardLabel" preferences hold one boolean per card id, plus an "isExist" key checked
		// during loading.
		sp = getSharedPreferences("cardLabel", MODE_PRIVATE);
		edit = sp.edit();
		new Thread() {
			public void run() {
				try {
					String cardListDir="ycard_store/set_list.json";
					//从应用的本地资源文件（assets）获取卡包数据
					String response = getFileContent(cardListDir);//获取卡包元数据信息
					ArrayList<CardPackage> cardPackageList = JsonUtil.getCardPackageData(response);//将卡包元数据转化为CardPackage类
					HashMap<String, ArrayList<CardMessage>> cardMessageMap = new HashMap<String, ArrayList<CardMessage>>();
					for (int i = 0; i < cardPackageList.size(); i++) {
						CardPackage mCardPackage = cardPackageList.get(i);
						String uid=mCardPackage.getUid();
						// For uid "a1" the cover is ycard_store/a1/a1.jpg and the card list is
						// ycard_store/a1/a1.sql.
						String childjpg="ycard_store/"+uid+"/"+uid+".jpg";
						InputStream cover = getAssets().open(childjpg);
						Bitmap bitmap = BitmapFactory.decodeStream(cover);
						cover.close();
						bitmap=ImageUtil.getRoundedCornerBitmap(bitmap);//将封面的图直接切割为圆角
						mCardPackage.setArtWork(bitmap);
						String childsql="ycard_store/"+uid+"/"+uid+".sql";
						InputStream is = getAssets().open(childsql);
						byte[] b = StreamTools.getBytes(is);
						// The .sql asset is read as UTF-8 JSON text; a missing cover or list asset
						// throws and ends the whole load.
						ArrayList<CardMessage> cardMessage = JsonUtil.getCardMessage(new String(b,"UTF-8"));
						cardMessageMap.put(uid, cardMessage);
					}
					// These fields are set only after every pack has been read, so a failure part
					// way leaves them as they were.
					MyApplication.packageList = cardPackageList;
					MyApplication.cardMap = cardMessageMap;
					Set<String> keySet = MyApplication.cardMap.keySet();
					Iterator<String> iter = keySet.iterator();
					while (iter.hasNext()) {
						String id = iter.next();
						ArrayList<CardMessage> list = MyApplication.cardMap.get(id);
						for (int i = 0; i < list.size(); i++) {
							CardMessage cm = list.get(i);
							String card_id = cm.getCard_id();
							// With pack "a1" and card "c2" this gives
							// ycard_store/a1/c2/c2_voice.m4a; the paths are only built here, never
							// checked to exist.
							String voice_localPosition="ycard_store/"+id+"/"+card_id+"/"+card_id+"_voice.m4a";
							String sound_localPosition="ycard_store/"+id+"/"+card_id+"/"+card_id+"_sound.m4a";
							cm.setCard_voice(voice_localPosition);
							cm.setCard_sound(sound_localPosition);
							String card_localPosition="ycard_store/"+id+"/"+card_id+"/"+card_id+"_o.jpg";
							cm.setCard_localPosition(card_localPosition);
							if(!sp.getBoolean("isExist", false)){
								edit.putBoolean(cm.getCard_id(), false);
								edit.putBoolean("isExist", true);
								edit.commit();
							}
							// A card with no stored entry gets false.
							cm.setLabel(sp.getBoolean(card_id, false));
						}
					}

				} catch (Exception e) {
					// Errors are only printed, and the splash still moves on after its delay.
					e.printStackTrace();
				}
			}
		}.start();
		new Thread() {
			public void run() {
				try {
					// Fixed two-second splash, counted from onCreate and independent of how far
					// the loader has got.
					Thread.sleep(2000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				loadMainUI();

			};
		}.start();

		super.onCreate(savedInstanceState);
	}

	/**
	 * description:获取本地资源文件中卡包文件里的卡包数据
	 * @param cardListDir
	 * @return String
	 * @throws IOException
	 * @throws Exception
	 * @throws UnsupportedEncodingException
	 * @throws JSONException
     */
	private String getFileContent(String cardListDir)
			throws IOException, Exception, UnsupportedEncodingException,
			JSONException {
		InputStream is = getAssets().open(cardListDir);
		byte[] b = StreamTools.getBytes(is);
		String json = new String(b, "UTF-8");
		// getString returns the "entries" array as JSON text, which JsonUtil then parses; a
		// missing key throws JSONException.
		return new JSONObject(json).getString("entries");
	}

	/**
	 * description:进入主界面
	 */
	private void loadMainUI() {
		Intent mainIntent = new Intent(this, MainActivity.class);
		startActivity(mainIntent);
		// Finishing removes the splash, so Back from MainActivity does not return to it.
		this.finish();
	}

    /**************************** 友盟用户分析 start *********************************/
    public void onResume() {
        super.onResume();
        /**
        * 友盟用户分析
        */
        MobclickAgent.onResume(this);
    }
    public void onPause() {
        super.onPause();
        /**
        * 友盟用户分析
        */
        MobclickAgent.onPause(this);
    }
     /**************************** 友盟用户分析 end *********************************/
}
