/*
 * Plain data holder for one card, filled in two steps: Gson sets fields from the pack's card JSON
 * by matching field names, then SplashActivity sets card_voice, card_sound, card_localPosition and
 * isLabel. Nothing here validates values, so any field the JSON omits stays null or false.
 */
package com.garvonor.perceivecard.model;

import android.graphics.Bitmap;

public class CardMessage {
    private String card_name_en;
    /**
     * Asset path of the card image, such as ycard_store/a1/c2/c2_o.jpg for pack "a1" and card
     * "c2".
     */
    private String card_localPosition;
    /**
     * Not set by the splash loader; it holds a bitmap only after setCard is called.
     */
    private Bitmap card;
    private String card_name;
    /**
     * Used both as the key into the "cardLabel" preferences and to build the card's asset paths.
     */
    private String card_id;
    private String card_image;
    private String card_set_id;
    private String card_name_py;
    private String card_created;
    /**
     * Asset path ending in _voice.m4a under the card's folder.
     */
    private String card_voice;
    private String card_owner;
    /**
     * Copied from preferences at load time; setLabel changes only this object, not the stored
     * value.
     */
    private boolean isLabel;
    /**
     * Asset path ending in _sound.m4a under the card's folder.
     */
    private String card_sound;

    public String getCard_name_en() {
        return card_name_en;
    }

    public void setCard_name_en(String card_name_en) {
        this.card_name_en = card_name_en;
    }

    public String getCard_sound() {
        return card_sound;
    }

    public void setCard_sound(String card_sound) {
        this.card_sound = card_sound;
    }

    public boolean isLabel() {
        return isLabel;
    }

    public void setLabel(boolean isLabel) {
        this.isLabel = isLabel;
    }

    public String getCard_localPosition() {
        return card_localPosition;
    }

    public void setCard_localPosition(String card_localPosition) {
        this.card_localPosition = card_localPosition;
    }

    public Bitmap getCard() {
        return card;
    }

    public void setCard(Bitmap card) {
        this.card = card;
    }

    public String getCard_name() {
        return card_name;
    }

    public void setCard_name(String card_name) {
        this.card_name = card_name;
    }

    public String getCard_set_id() {
        return card_set_id;
    }

    public void setCard_set_id(String card_set_id) {
        this.card_set_id = card_set_id;
    }

    public String getCard_voice() {
        return card_voice;
    }

    public void setCard_voice(String card_voice) {
        this.card_voice = card_voice;
    }

    public String getCard_owner() {
        return card_owner;
    }

    public void setCard_owner(String card_owner) {
        this.card_owner = card_owner;
    }

    public String getCard_created() {
        return card_created;
    }

    public void setCard_created(String card_created) {
        this.card_created = card_created;
    }

    public String getCard_id() {
        return card_id;
    }

    public void setCard_id(String card_id) {
        this.card_id = card_id;
    }

    public String getCard_image() {
        return card_image;
    }

    public void setCard_image(String card_image) {
        this.card_image = card_image;
    }

    public String getCard_name_py() {
        return card_name_py;
    }

    public void setCard_name_py(String card_name_py) {
        this.card_name_py = card_name_py;
    }


}
