/*
 * Only the shown hook is overridden, so closing leaves Entry.adBanner set.
 */
package com.ec.union.miad;

/**
 * Banner ad; once shown it is Entry.adBanner.
 */
public class Banner extends ViewAd {

    @Override
    void onAdShown() {
        Entry.adBanner = this;
    }
}
