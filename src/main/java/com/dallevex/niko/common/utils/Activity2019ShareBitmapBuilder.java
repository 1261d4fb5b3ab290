/*
 * Setters store the card's texts, turning null into "" so drawing never meets a null string.
 * build() returns an Observable that draws a new 720×960 bitmap on each subscription, using the
 * values present at that moment. draw() paints a vertical gradient, then four centred text lines
 * at fixed baselines, each with its own size. The Context given to the constructor is not kept.
 */
package com.dallevex.niko.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import io.reactivex.Observable;

/**
 * The share card of the 2019 invite event: the inviter's name, the amount won, the invite code
 * and the event dates drawn on the event's gradient.
 */
public class Activity2019ShareBitmapBuilder {
    static final int WIDTH = 720;
    static final int HEIGHT = 960;

    private String mUserName = "";
    private String mMoney = "";
    private String mInviteCode = "";
    private String mStart = "";
    private String mEnd = "";

    public Activity2019ShareBitmapBuilder(Context context) {
    }

    public Activity2019ShareBitmapBuilder setUserName(String userName) {
        mUserName = userName == null ? "" : userName;
        return this;
    }

    public Activity2019ShareBitmapBuilder setMoney(String money) {
        mMoney = money == null ? "" : money;
        return this;
    }

    public Activity2019ShareBitmapBuilder setInviteCode(String inviteCode) {
        mInviteCode = inviteCode == null ? "" : inviteCode;
        return this;
    }

    public Activity2019ShareBitmapBuilder setDate(String start, String end) {
        mStart = start == null ? "" : start;
        mEnd = end == null ? "" : end;
        return this;
    }

    public Observable<Bitmap> build() {
        // fromCallable waits for subscription to draw, so the caller picks the thread with
        // subscribeOn; each subscription allocates a new bitmap.
        return Observable.fromCallable(this::draw);
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint background = new Paint();
        // The gradient spans y = 0 to HEIGHT, so the two colours meet the card's top and bottom
        // edges exactly.
        background.setShader(new LinearGradient(0, 0, 0, HEIGHT, Color.parseColor("#7A2BE2"),
                Color.parseColor("#FF5E8A"), Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, WIDTH, HEIGHT, background);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(44);
        canvas.drawText(mUserName, WIDTH / 2f, 220, text);
        text.setTextSize(96);
        text.setFakeBoldText(true);
        canvas.drawText(mMoney, WIDTH / 2f, 420, text);
        // Turns fake bold off again after the amount, so the invite code and dates draw regular.
        text.setFakeBoldText(false);
        text.setTextSize(56);
        canvas.drawText(mInviteCode, WIDTH / 2f, 620, text);
        text.setTextSize(32);
        // With no dates set this draws just " - ".
        canvas.drawText(mStart + " - " + mEnd, WIDTH / 2f, 820, text);
        return bitmap;
    }
}
