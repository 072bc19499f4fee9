package com.belrobex.craftingkawii21;

import android.os.Bundle;
import android.os.Handler;

import com.mojang.minecraftpe.MainActivity;

import java.util.Random;

public class KawiiCraft extends MainActivity {
    private AdConTroller adConTroller;
    private Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            handler = new Handler();
            adConTroller = new AdConTroller(this);
        } catch (Exception ignored) {
        }
    }
    // Shows an ad after a random 90-120 second delay, then reschedules itself
    private void scheduleAd() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Delay is 90000 ms plus 0 to 29999 ms, so an ad comes every 90 to just under
                    // 120 seconds.
                    int time = 90 * 1000 + new Random().nextInt(30 * 1000);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adConTroller.adShow();
                            // Reschedules from inside the callback, so only one pending timer
                            // exists per scheduleAd() chain.
                            scheduleAd();
                        }
                    }, time);
                }
            });
        } catch (Exception ignored) {
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (handler == null) {
                handler = new Handler();
            }
            // onResume runs right after onCreate too, so this is the one chain, started here and
            // stopped on pause.
            scheduleAd();
        } catch (Exception ignored) {
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (handler != null) {
                // Clearing every callback on pause stops all chains; onResume starts a new one
                // with a fresh random delay.
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception ignored) {
        }
    }
}
