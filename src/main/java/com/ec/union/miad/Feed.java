/*
 * Keeps Entry.adFeeds in step with the feeds on screen; the contains check keeps a feed shown
 * twice from being listed twice.
 */
package com.ec.union.miad;

/**
 * Feed ad; while it is on screen it is in Entry.adFeeds. isHiddenFeedExternal marks a feed that a
 * full video hid, for it to show the feed again when it closes.
 */
public class Feed extends ViewAd {
    public boolean isHiddenFeedExternal;

    @Override
    void onAdShown() {
        if (!Entry.adFeeds.contains(this)) {
            Entry.adFeeds.add(this);
        }
    }

    @Override
    void onAdClosed() {
        Entry.adFeeds.remove(this);
    }
}
