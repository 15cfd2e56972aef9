/*
 * Stand-in for the union ad SDK's splash activity, which the host shows before the game. A plain
 * Activity: the plug-ins only tell it apart from the game's activities.
 */
package com.ec.union.ad.sdk.api;

import android.app.Activity;

public class ECSplashActivity extends Activity {
}
