/*
 * Shows the splash image, records the screen size and, after two seconds, opens the guide pages or
 * the main screen depending on a stored first-open flag, then finishes.
 */
package com.bravitor.app.model.splash;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.ImageView;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.common.CommData;
import com.bravitor.app.imageloader.ImageLoader;
import com.bravitor.app.util.DensityUtil;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.LogUtil;
import com.bravitor.app.util.SPUtils;

public class SplashActivity extends BaseAppCompatActivity {
    private ImageView ivSplash;
    private CountDownTimer timer;
    private int i = 1;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void bindViews() {
        // The screen size is saved to the shared CommData.screen here, before the splash is left.
        CommData.screen = DensityUtil.ScreenWidthAndHeight(this);
        ivSplash = (ImageView) findViewById(R.id.ivSplash);
        ImageLoader.loadLocalImage(R.drawable.splash_img_, ivSplash);
        LogUtil.i(Build.VERSION.RELEASE);
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When no isFirstOpen entry is stored it reads as true and the guide pages open;
                // only a stored false leads straight to the main screen.
                boolean isFirstOpen = (boolean) SPUtils.get(SplashActivity.this, "isFirstOpen", true);
                if (isFirstOpen) {
                    JumpActivityUtils.JumpGuidePagersActivity(SplashActivity.this);
                    finish();
                } else {
                    JumpActivityUtils.JumpToMainActivity(SplashActivity.this);
                    finish();
                }
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivSplash != null) {
            ivSplash = null;
        }
        // timer is cancelled only if it was created, then cleared so it is not cancelled twice.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
