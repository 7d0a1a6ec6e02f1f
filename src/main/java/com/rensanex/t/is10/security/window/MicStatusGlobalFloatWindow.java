/*
 * Shows a microphone indicator as one shared overlay, centred horizontally 16 pixels from the top.
 * One second after the view is created it shrinks the icon to a blinking red dot and recentres it.
 * hide lets the base class remove the view and then cancels the blinking animation on the main
 * thread.
 */
package com.rensanex.t.is10.security.window;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.databinding.MicStatusGlobalFloatWindowBinding;

/**
 * 麦克提示窗口
 */
public class MicStatusGlobalFloatWindow extends BaseFloatingWindow<MicStatusGlobalFloatWindowBinding> {

    private MicStatusGlobalFloatWindow() {
    }

    /**
     * Holder-class idiom: the single instance is built when getInstance first touches this class.
     */
    private static class SingletonHolder {
        private static final MicStatusGlobalFloatWindow INSTANCE = new MicStatusGlobalFloatWindow();
    }

    public static MicStatusGlobalFloatWindow getInstance() {
        return MicStatusGlobalFloatWindow.SingletonHolder.INSTANCE;
    }

    @Override
    protected void onViewCreated(MicStatusGlobalFloatWindowBinding binding) {
        binding.ivImg.setImageResource(R.drawable.ic_mic_permissions_float_window);
        /*设置初始窗口坐标*/
        binding.ivImg.post(() -> {
            int windowWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            int w = binding.ivImg.getWidth();
            updatePosition(windowWidth / 2 - w / 2, 16);
        });

        /* 1s后变成动画"录音中"先隐藏*/
        binding.ivImg.postDelayed(() -> {
            // Skips the change if the window was hidden during that second, since removal detaches
            // the view.
            if (!binding.ivImg.isAttachedToWindow()) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = binding.ivImg.getLayoutParams();
            layoutParams.width = 12;
            layoutParams.height = 12;
            binding.ivImg.setLayoutParams(layoutParams);
            binding.ivImg.setImageResource(R.drawable.ic_mic_float_window_red_point);

            // Fades alpha from 1 to 0 over 1000 ms and back again, repeating without end (-1 is
            // ValueAnimator.INFINITE).
            animator = ObjectAnimator.ofFloat(binding.ivImg, "alpha", 1f, 0f);
            animator.setDuration(1000);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(-1);
            animator.start();

            /* 重新设置坐标X*/
            int windowWidth = appContext.getResources().getDisplayMetrics().widthPixels;
            // Uses the new 12-pixel width rather than getWidth(), since layout has not yet run:
            // 1080 / 2 - 12 / 2 = 534.
            int w = layoutParams.width;
            updatePosition(windowWidth / 2 - w / 2, 16);

        }, 1000L);
    }

    private ObjectAnimator animator;

    @Override
    public void hide() {
        super.hide();
        getMainHandler().post(() -> {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        });
    }
}
