/*
 * Live wallpaper that paints the system wallpaper with a button near the right edge and, on
 * demand, runs a memory boost while a spinner icon turns on that button. The engine's handler
 * re-posts message 1 every 40 ms to advance the spinner, and whether message 1 is pending acts as
 * the shared "scan running" flag read by touch handling and by result handlers. A tap on the
 * button, or the engine becoming visible with the memory condition met, calls startScan, which
 * starts a BoostLauncher with the engine as its callback; onResult then either starts the cleaning
 * strategy or ends the spinner itself. VisibilityFlags events switch the surface between the
 * spinner, the bundled default picture and the bare system wallpaper, and an EntryListHolder event
 * stops a running spinner and shows the summed memory of its entries.
 */
package com.at.windfury.cleaner.module.wallpaper;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.at.windfury.cleaner.MyApplication;
import com.at.windfury.cleaner.R;

import androidx.core.content.ContextCompat;

import app.boost.BoostLauncher;
import app.boost.BoostManager;
import app.model.flag.EntryListHolder;
import app.model.flag.VisibilityFlags;
import app.process.model.RunningAppModel;
import app.runtime.LauncherModel;
import app.runtime.ValueStore;
import app.settings.ProcessMemoryManager;
import app.evsavan.storage.size.FormattedSize;
import app.wallpaper.LiveWallpaperHelper;
import app.evsavan.util.EvsaVanUtil;

import support.ui.message.Messages;

import app.lib.common.util.DensityUtils;
import util.log.Logger;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveWallpaperService extends WallpaperService {

    private static final String TAG = "LiveWallpaperService";

    @Override
    public Engine onCreateEngine() {
        // Each call builds a separate engine with its own handler, bounds and event-bus
        // registration.
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine implements BoostLauncher.BoostCallback {

        /**
         * Button area in surface pixels, set in onSurfaceCreated; null before that, which
         * isButtonTouch checks for.
         */
        public Rect buttonBounds;
        /**
         * Spinner angle in degrees; only the animation loop changes it, adding 30 per frame
         * without resetting, and canvas.rotate treats it modulo a full turn.
         */
        public int rotation = 0;
        public Handler handler;
        public GestureDetector gestureDetector;
        /**
         * Time of the latest startScan, used to keep the spinner visible for at least 2500 ms.
         */
        public long startTime;
        public Paint paint;
        /**
         * A 32 dp square inside the button, offset 5 dp from its left and 8 dp from its top.
         */
        public Rect iconBounds;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            Log.d(TAG, "onCreate: ");
            paint = new Paint();
            // Gestures act only inside the button, and only when no scan is running (see
            // isButtonTouch).
            gestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    if (isButtonTouch(e)) {
                        startScan();
                    }
                    return super.onSingleTapUp(e);
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    if (isButtonTouch(e)) {
                        // This engine receives the posted flag in onEvent as well, and the scan
                        // setting is stored as false.
                        VisibilityFlags entity = new VisibilityFlags(false);
                        MyApplication.eventBus.post(entity);
                        LauncherModel.getInstance().appSettingsStore.putBoolean("wallpaper_scan_memory_junk", false);
                    }
                    super.onLongPress(e);
                }
            });
            // Bound to the main looper, so animation frames run on the same thread as the
            // MAIN-mode event handlers and the delayed runnables.
            handler = new Handler(getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message 1 drives the spinner animation frame by frame
                    if (msg.what == 1) {
                        rotation += 30;
                        drawSpinner(rotation);
                        // About 25 frames per second; 12 frames of 30° make one full turn every
                        // 480 ms.
                        sendEmptyMessageDelayed(1, 40L);
                    }
                }
            };
            // Paired with unregister in onDestroy; without it neither onEvent method is called.
            MyApplication.eventBus.register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            MyApplication.eventBus.unregister(this);
            // Stops the spinner frames and the delayed stops posted through handler.
            handler.removeCallbacksAndMessages(null);
        }

        /**
         * Inclusive bounds test. It is false for preview engines and while message 1 is pending,
         * so a second scan cannot start from a tap during one.
         */
        public boolean isButtonTouch(MotionEvent e) {
            return buttonBounds != null && !isPreview() && !handler.hasMessages(1)
                    && e.getX() >= buttonBounds.left && e.getX() <= buttonBounds.right
                    && e.getY() >= buttonBounds.top && e.getY() <= buttonBounds.bottom;
        }

        /**
         * primary shows the spinner at 0° without stopping the loop, secondary shows the bundled
         * picture, and neither stops the loop and leaves only the system wallpaper, with no
         * button.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(VisibilityFlags event) {
            if (event.primary) {
                drawSpinner(0);
            } else if (event.secondary) {
                drawDefault();
            } else {
                handler.removeMessages(1);
                Canvas canvas = getSurfaceHolder().lockCanvas();
                // Clearing first stops areas not covered by the wallpaper bitmap from keeping the
                // previous frame's button.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                drawSystemWallpaper(canvas);
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.d(TAG, "onSurfaceCreated: ");
            Rect frame = holder.getSurfaceFrame();
            // The button is a 48 dp square flush with the right edge, its bottom 140 dp above the
            // surface bottom; on a 1080×2340 px surface at 3x density that is 144 px with 420 px
            // lift, giving bounds (936, 1776, 1080, 1920).
            final int buttonHeight = DensityUtils.dpToPx(140.0F);
            final int buttonWidth = DensityUtils.dpToPx(48.0F);
            buttonBounds = new Rect(frame.width() - buttonWidth, frame.height() - buttonHeight - buttonWidth, frame.width(), frame.height() - buttonHeight);
            final int iconRealSize = DensityUtils.dpToPx(32.0F);
            final int iconLeft = DensityUtils.dpToPx(5.0F);
            final int iconTop = DensityUtils.dpToPx(8.0F);
            iconBounds = new Rect(buttonBounds.left + iconLeft, buttonBounds.top + iconTop, buttonBounds.left + iconLeft + iconRealSize, buttonBounds.top + iconTop + iconRealSize);
            // Picks the first frame: the bundled picture or the idle spinner.
            if (LiveWallpaperHelper.returnToCaller) {
                drawDefault();
            } else {
                drawSpinner(0);
            }
        }

        /**
         * Centre-crop: the larger scale ratio makes the drawable cover the whole canvas, e.g. a
         * 1000×1000 drawable on 1080×2340 gets max(1.08, 2.34) = 2.34, becoming 2340 px square
         * with 630 px cut off each side; no button is drawn.
         */
        public final void drawDefault() {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            Canvas canvas = surfaceHolder.lockCanvas();
            Drawable defaultWallpaper = ContextCompat.getDrawable(getApplicationContext(), R.drawable.wallpaper);
            final int canvasWidth = canvas.getWidth();
            final int canvasHeight = canvas.getHeight();
            final int drawableWidth = defaultWallpaper.getIntrinsicWidth();
            final int drawableHeight = defaultWallpaper.getIntrinsicHeight();
            float scaleRatio = Math.max((float) canvasWidth / (float) drawableWidth, (float) canvasHeight / (float) drawableHeight);
            // Bounds centred on the origin, so the translate and scale keep the drawable's centre
            // at the canvas centre.
            defaultWallpaper.setBounds(-drawableWidth / 2, -drawableHeight / 2, drawableWidth / 2, drawableHeight / 2);
            canvas.save();
            canvas.translate(canvasWidth / 2, canvasHeight / 2);
            canvas.scale(scaleRatio, scaleRatio);
            defaultWallpaper.draw(canvas);
            canvas.restore();
            surfaceHolder.unlockCanvasAndPost(canvas);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
            gestureDetector.onTouchEvent(event);
        }

        /**
         * The test reduces to ratio(avail, total) >= 0.95 up to float rounding; this path calls
         * startScan without the checks isButtonTouch applies.
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                ProcessMemoryManager memoryManager = ProcessMemoryManager.getInstance(getApplicationContext());
                long totalMemBytes = memoryManager.getTotalMemory() * 1024L;
                long availMemBytes = memoryManager.getAvailableMemory() * 1024L;
                float usageRatio = 1f - memoryManager.ratio(availMemBytes, totalMemBytes);
                if ((1 - usageRatio) >= 0.95F) {
                    startScan();
                }
            }
        }

        /**
         * sendEmptyMessage starts the spinner loop at once; the launcher later reports to onResult
         * on this engine.
         */
        public final void startScan() {
            startTime = System.currentTimeMillis();
            handler.sendEmptyMessage(1);
            Logger.i(TAG, null, new Object[]{"开始扫描"});
            BoostLauncher launcher = new BoostLauncher(getApplicationContext());
            launcher.callback = this;
            launcher.start();
        }

        /**
         * With targets, the strategy starts and the spinner keeps turning until the
         * EntryListHolder handler stops it; with none on API 26+, the spinner stops after 2500 ms
         * and a toast shows a random amount; with none below that, it stops now and reports the
         * desktop_info event.
         */
        @Override
        public void onResult(List<RunningAppModel> mergeModelList, List<RunningAppModel> targetModelList) {
            final int size = targetModelList.size();
            if (size > 0) {
                Logger.i(TAG, null, new Object[]{"开始扫描完成开始清理 " + size});
                BoostManager manager = BoostManager.instance;
                manager.saveBoostTime();
                manager.logMode();
                manager.createStrategy().start(targetModelList);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i(TAG, null, new Object[]{"高版本假装清理"});
                        handler.removeMessages(1);
                        drawSpinner(0);
                        // Random value in [0, 500), e.g. 0.4 × 500 gives "200.00M".
                        String format = String.format("%.2fM", Math.random() * 500);
                        Messages.Toaster.show(getApplicationContext(), String.format(getString(R.string.has_clear_mem), format));
                    }
                }, 2500L);
            } else {
                Logger.i(TAG, null, new Object[]{"没有需要清理"});
                handler.removeMessages(1);
                drawSpinner(0);
                EvsaVanUtil.reportEvent(getApplicationContext(), R.string.desktop_info);
            }
        }

        /**
         * Redraws the whole frame on every call: the system wallpaper, the button bitmap scaled
         * into buttonBounds, then the spinner rotated about the icon's centre. Needs
         * onSurfaceCreated to have set both rectangles; both bitmaps are decoded again on each
         * call.
         */
        public final void drawSpinner(int rotation) {
            SurfaceHolder surfaceHolder = getSurfaceHolder();
            Canvas canvas = surfaceHolder.lockCanvas();
            drawSystemWallpaper(canvas);
            Bitmap buttonBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_btn_normal);
            canvas.drawBitmap(buttonBitmap, new Rect(0, 0, buttonBitmap.getWidth(), buttonBitmap.getHeight()), buttonBounds, paint);
            // Rotating after the button is drawn turns only the icon; no save/restore is needed
            // because the canvas is posted straight afterwards.
            canvas.rotate(rotation, iconBounds.right - iconBounds.width() / 2, iconBounds.top + iconBounds.height() / 2);
            Bitmap iconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.wallpaper_spinner);
            canvas.drawBitmap(iconBitmap, new Rect(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight()), iconBounds, paint);
            surfaceHolder.unlockCanvasAndPost(canvas);
        }


        /**
         * Draws the system wallpaper unscaled at 0,0. Reading it needs a permission on API 33+ and
         * it need not be a bitmap, so without one the canvas is filled with a plain colour.
         */
        public final void drawSystemWallpaper(Canvas canvas) {
            Drawable drawable = null;
            // Any exception while reading leaves drawable null, which leads to the grey fill
            // below.
            try {
                drawable = WallpaperManager.getInstance(getApplicationContext()).getDrawable();
            } catch (Exception e) {
                Log.w(TAG, "system wallpaper not readable", e);
            }
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                canvas.drawBitmap(((BitmapDrawable) drawable).getBitmap(), 0, 0, paint);
            } else {
                canvas.drawColor(Color.DKGRAY);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(final EntryListHolder holder) {
            Logger.i(TAG, null, new Object[]{"清理结束"});
            // Only handled while the spinner runs. The delay keeps the spinner up for at least
            // 2500 ms from startTime: an event at 900 ms waits 1600 ms more, a later one none.
            if (handler.hasMessages(1)) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Rechecked after the delay because the spinner may have been stopped
                        // meanwhile, for example by a VisibilityFlags event with neither flag;
                        // then nothing is shown.
                        if (handler.hasMessages(1)) {
                            int amount = 0;
                            // Sums the memory of every entry; a total of zero or less, including
                            // an empty list, reports desktop_info instead of showing a toast.
                            for (RunningAppModel model : holder.entries) {
                                amount += model.memory;
                            }
                            if (amount <= 0) {
                                EvsaVanUtil.reportEvent(getApplicationContext(), R.string.desktop_info);
                            } else {
                                FormattedSize size = EvsaVanUtil.formatSize((long) amount);
                                String sizeStr = size.value + size.unit.toString();
                                Messages.Toaster.show(getApplicationContext(), String.format(getString(R.string.has_clear_mem), sizeStr));
                                // The formatted amount is kept under this key for the finish page.
                                ValueStore.put("key_finish_page_tips_text", sizeStr);
                            }
                            handler.removeMessages(1);
                            drawSpinner(0);
                        }
                    }
                }, Math.max(0, 2500L - System.currentTimeMillis() + startTime));
            }
        }
    }
}
