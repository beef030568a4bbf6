/*
 * Countdown that keeps a text view unclickable while it runs and shows the seconds left, then
 * makes it clickable again and restores the request-code label; with no view it changes nothing on
 * screen.
 */
package com.ixtabex.roadtrip.customviews;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 倒计时功能
 */
public class TimerCount extends CountDownTimer {
    private TextView bnt;
    public TimerCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
    public TimerCount(long millisInFuture, long countDownInterval,TextView bnt) {
        super(millisInFuture, countDownInterval);
        this.bnt=bnt;
    }

    @Override
    public void onFinish() {
        if (bnt == null) return;
        bnt.setClickable(true);
        bnt.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (bnt == null) return;
        bnt.setClickable(false);
        // Integer division drops the remainder, so 59,999 ms left shows 59.
        bnt.setText(millisUntilFinished / 1000 + "秒后重新获取");
    }

}
