// Stand-in for the activity-box (Hezi) marketing SDK: ScreenSize, the screen size sent with
// requests (0 until measured; nothing measures it here).
package com.pelnovik.hezisdk.device;

public class ScreenSize {

    public static int width;
    public static int height;

    private ScreenSize() {
    }
}
