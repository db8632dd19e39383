/*
 * Runs on a background thread and steps through the decoded frames. Each frame is stored in the
 * view's shared currentBitmap, and frameUpdater is posted to the view's Handler to show it. The
 * thread then sleeps for that frame's delay.
 */
package com.prinero.app.view.gif;

final class FrameAnimator implements Runnable {

    final GifDecodeImageView view;

    FrameAnimator(GifDecodeImageView gif) {
        view = gif;
    }

    @Override
    public final void run() {
        int n = view.decoder.getFrameCount();
        int repetitionCounter = 0;
        int ntotalRepetitions = view.decoder.getLoopCount();
        int i = 0;
        do {
            for (i = 0; i < n; i++) {
                view.currentBitmap = view.decoder.getFrame(i);
                int t = view.decoder.getDelay(i);
                view.handler.post(view.frameUpdater);
                try {
                    Thread.sleep(t);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // A loop count of 0 never advances the counter, so passes repeat until running is
            // false. A count of 1 plays two passes: after the first the counter is 1 and 1 <= 1
            // holds.
            if (ntotalRepetitions != 0) {
                repetitionCounter++;
            }
        } while (view.running && (repetitionCounter <= ntotalRepetitions));
    }

}
