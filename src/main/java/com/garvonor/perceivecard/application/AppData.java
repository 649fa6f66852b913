/*
 * Constants shared by the app: the broadcast action MyApplication listens for, and the key codes
 * for remote-control D-pad, enter and home keys.
 */
package com.garvonor.perceivecard.application;

/**
 * @des  遥控器操作的KEY值定义
 * 
 */
public interface AppData {
    
    public static final String HOME_BROADCAST = "com.lenovo.dll.nebula.launcher.home";

    /**
     * These match Android's KeyEvent key code values.
     */
    public static final int KEYCODE_DPAD_UP = 19;
    public static final int KEYCODE_DPAD_DOWN = 20;
    public static final int KEYCODE_DPAD_LEFT = 21;
    public static final int KEYCODE_DPAD_RIGHT = 22;
    public static final int KEYCODE_ENTER = 66;
    public static final int KEYCODE_HOME = 3;

}
