/*
 * Screen that shows the about-us layout with its title bar visible, setting the layout when the
 * activity is created and the title text when views are bound.
 */
package com.bravitor.app.model.aboutus;

import android.os.Bundle;

import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseAppCompatActivity {


    @Override
    protected void onActivityCreate(Bundle bundle) {
         setContentView(R.layout.activity_aboutus);
    }

    @Override
    protected void bindViews() {
        setTitle("关于我们");
    }

    @Override
    protected boolean isVisibleTitleBar() {
        return true;
    }
}
