package com.ads.tuyooads.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.Random;

/**
 * AB test of the adapters' init and load paths. Off by default (every call is normal); the ad config
 * may set an error rate and a timeout rate (0..1), then each call picks at random, and a timeout is
 * answered after a delay.
 */
public class ADBoxRandomTest {
    private static final long TIMEOUT_DELAY_MS = 5000;
    private static final Random random = new Random();
    private static double errorRate;
    private static double timeoutRate;

    public interface ADBoxRandomTestListener {
        void onNormal();

        void onError();

        void onTimeout();
    }

    public static void setRates(double error, double timeout) {
        errorRate = error;
        timeoutRate = timeout;
    }

    public static void randomTest(final ADBoxRandomTestListener listener) {
        if (errorRate <= 0 && timeoutRate <= 0) {
            listener.onNormal();
            return;
        }
        double r = random.nextDouble();
        if (r < errorRate) {
            listener.onError();
        } else if (r < errorRate + timeoutRate) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    listener.onTimeout();
                }
            }, TIMEOUT_DELAY_MS);
        } else {
            listener.onNormal();
        }
    }
}
