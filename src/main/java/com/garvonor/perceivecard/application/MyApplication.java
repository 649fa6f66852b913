/*
 * Holds app-wide static state shared across activities: the card packs and per-pack card lists
 * that SplashActivity fills, a page counter, an activity list and a generic map. On start it
 * registers a receiver for the AppData.HOME_BROADCAST action, which only shows a toast.
 */
package com.garvonor.perceivecard.application;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.garvonor.perceivecard.model.CardMessage;
import com.garvonor.perceivecard.model.CardPackage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyApplication extends Application {
    /*
     * 用于记录当前的页数
     */
    public static int currentPage = 0;
    /*
     * 用于存放各卡包的卡片信息，键为卡包的uid
     */
    public static HashMap<String, ArrayList<CardMessage>> cardMap;
    /*
     * 用于存储activity
     */
    public static ArrayList<Activity> activityList = new ArrayList<Activity>();
    /**
     * Packs in the order set_list.json lists them; their uids are the keys of cardMap.
     */
    public static ArrayList<CardPackage> packageList;

    /**
     * A raw Map, so values are not type-checked when read back.
     */
    public static Map m = new HashMap<String, Object>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered on the application context, so the receiver stays active for the life of the
        // process.
        registerReceiver(new Broadcastreceiver(), new IntentFilter(AppData.HOME_BROADCAST));
    }

    class myOnKeyListener implements View.OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            switch (event.getAction()) {
                case KeyEvent.ACTION_DOWN:
                    switch (keyCode) {


                    }
                    break;

            }
            // No key is handled, and returning false lets every key event pass on to other
            // handlers.
            return false;
        }

    }



    /**
     *
     * @Des:创建一个广播接收事件，检测到广播后进行操作
     *
     */
    public class Broadcastreceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Toast.makeText(context, "成功接收广播", Toast.LENGTH_LONG).show();

        }

    }

}
