/*
 * Stand-in for the mediation ad SDK's ad request settings (the SDK is an ad service, not served by
 * any registry). The stand-in ads read the insert activity and the view size.
 */
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public enum Orientation { ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL }

    public boolean supportDeeplink;
    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public Orientation videoOrientation;
    public Activity insertActivity;

    public void setInsertActivity(Activity activity) {
        this.insertActivity = activity;
    }
}
