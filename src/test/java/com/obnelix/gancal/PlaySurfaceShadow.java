/*
 * Each SurfaceView gets its own Holder. The game draws into the Holder's back Bitmap, and its
 * shown array keeps the pixels of the last posted frame. The game's drawing thread locks and
 * posts, while the test thread reads lastFrame and frames; both sides synchronize on shown, so a
 * reader never sees a frame that is only half copied.
 */
package com.obnelix.gancal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Host part: the device's display for a SurfaceView. Its holder hands out a real Canvas over an
 * 854x480 ARGB_8888 Bitmap, at most one frame every 16 ms (lockCanvas sleeps), and
 * unlockCanvasAndPost keeps a copy of the frame. Surface callbacks are kept but never fired.
 * Register with @Config(shadows = PlaySurfaceShadow.class).
 */
@Implements(SurfaceView.class)
public class PlaySurfaceShadow extends ShadowSurfaceView {
    public static final int W = 854, H = 480;
    static final long FRAME_NANOS = 16_000_000L;

    /**
     * There is one holder per view, and getHolder always returns this same instance.
     */
    private final Holder holder = new Holder();

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    /** A copy of the last posted frame, or null before the first. */
    public Bitmap lastFrame() {
        synchronized (holder.shown) {
            // With no frame posted, shown is still all zeros; that is reported as null rather than
            // as a blank picture.
            if (holder.frames == 0) return null;
            // A new Bitmap is built from the array, so callers can keep it while later frames
            // overwrite shown.
            return Bitmap.createBitmap(holder.shown, W, H, Bitmap.Config.ARGB_8888);
        }
    }

    /** How many frames have been posted. */
    public int frames() {
        synchronized (holder.shown) {
            return holder.frames;
        }
    }

    static class Holder extends FakeSurfaceHolder {
        final Bitmap back = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        final int[] shown = new int[W * H];
        /**
         * Posted frames, counted under the lock on shown.
         */
        int frames;
        /**
         * The nanoTime of the last lock. It starts at 0, so the first lock does not wait.
         */
        long lastLock;

        @Override
        public Canvas lockCanvas() {
            return lockCanvas(null);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            // Example: if the last lock was 10 ms ago, wait is 6 ms and the thread sleeps 6 ms and
            // 0 ns; a lock more than 16 ms after the last one returns at once. An interrupt
            // returns null and keeps the flag set.
            long wait = lastLock + FRAME_NANOS - System.nanoTime();
            if (wait > 0) {
                try {
                    Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return null;
                }
            }
            // Taken after the sleep, so the 16 ms is counted from when each canvas is handed out.
            lastLock = System.nanoTime();
            // Each call makes a new Canvas over the same back Bitmap, so earlier drawing stays
            // unless the game paints over it.
            return new Canvas(back);
        }

        @Override
        public void unlockCanvasAndPost(Canvas canvas) {
            synchronized (shown) {
                // The whole bitmap is copied whatever the dirty rectangle or the canvas passed in.
                back.getPixels(shown, 0, W, 0, 0, W, H);
                frames++;
            }
        }

        @Override
        public Rect getSurfaceFrame() {
            return new Rect(0, 0, W, H);
        }
    }
}
