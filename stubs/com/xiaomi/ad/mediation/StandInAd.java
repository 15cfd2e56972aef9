/*
 * Part of the stand-in for the mediation ad SDK (an ad service, not rebuilt here): what every kind
 * of stand-in ad shares. A load answers on the main looper, with an ad for a non-empty ad id and an
 * MMAdError for an empty one. A shown ad is a plain block in its kind's colour with its kind's word
 * on it: tapping the block is a click, tapping its Close button closes it.
 */
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

public class StandInAd {
    public interface LoadListener {
        void onLoaded();

        void onLoadError(MMAdError error);
    }

    public interface Listener {
        void onShown();

        void onClicked();

        void onClosed();
    }

    public static void load(final String adId, final LoadListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(adId)) {
                    listener.onLoadError(new MMAdError(-100, "ad id is empty"));
                } else {
                    listener.onLoaded();
                }
            }
        });
    }

    /** Puts the ad into container at the given size and answers shown. */
    public static void show(Context context, final ViewGroup container, String word, int width, int height,
                            final Listener listener) {
        final FrameLayout ad = new FrameLayout(context);
        // A dark colour of its own for each kind, so white text stays readable on every one.
        ad.setBackgroundColor(0xFF000000 | (word.hashCode() & 0x7F7F7F));
        TextView text = new TextView(context);
        text.setText(word + " ad");
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                listener.onClicked();
            }
        });
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                container.removeView(ad);
                listener.onClosed();
            }
        });
        ad.addView(text, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ad.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        container.addView(ad, new ViewGroup.LayoutParams(width, height));
        listener.onShown();
    }
}
