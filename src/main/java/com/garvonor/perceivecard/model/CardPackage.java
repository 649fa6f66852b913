/*
 * Holds one card package as parsed from JSON: uid, name and count have getters but no setters, so
 * after parsing only the cover bitmap can change. The tests expect the cover to be set for each
 * package.
 */
package com.garvonor.perceivecard.model;

import android.graphics.Bitmap;

/**
 * One card package, filled by Gson from the "entries" of the set list asset, which matches JSON
 * keys to these field names. The cover is set afterwards by SplashActivity.
 */
public class CardPackage {
    /**
     * Names the package's asset folder, "ycard_store/<uid>/".
     */
    private String uid;
    private String name;
    /**
     * Number of cards, kept as text for the home screen.
     */
    private String count;
    /**
     * Stays null until setArtWork is called.
     */
    private Bitmap artWork;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getCount() {
        return count;
    }

    public Bitmap getArtWork() {
        return artWork;
    }

    public void setArtWork(Bitmap artWork) {
        this.artWork = artWork;
    }
}
