package com;

import com.normedor.booster.max.sound.ui.activity.MainActivity;

public final class ProgressUpdater extends Thread {
    MainActivity activity;
    public volatile boolean running;

    public ProgressUpdater(MainActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // Running starts false, so set it before start() or the loop exits at once.
        while (this.running) {
            this.activity.update();
        }
    }
}
