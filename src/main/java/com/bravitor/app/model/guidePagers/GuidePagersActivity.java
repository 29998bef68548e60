/*
 * Shows a three-page swipeable intro, each page loading a bundled asset image, then records that
 * the guide was seen and opens the main screen. The three page views are inflated once in initView
 * and kept in listData; the adapter adds and removes those same instances rather than creating new
 * ones. The guide ends either by tapping the third page or when the pager reports page index 2
 * while scrolling. Both exits store isFirstOpen as false through SPUtils before starting the main
 * screen, then finish this activity.
 */
package com.bravitor.app.model.guidePagers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravitor.app.R;
import com.bravitor.app.imageloader.ImageLoader;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePagersActivity extends AppCompatActivity {


    /**
     * Pages in display order; list index equals pager position, so getCount reports 3.
     */
    List<View> listData = null;
    ViewPager viewPager;
    /**
     * Index of the most recently selected page, updated in onPageSelected.
     */
    int oldItem = 0;
    LinearLayout ll_spot;
    Button button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pagers);
        initView();
    }

    private void initView() {
        viewPager = (ViewPager) findViewById(R.id.viwePager);
        ll_spot = (LinearLayout) findViewById(R.id.ll_spot);
        //引导页图片
        View pagerOne = LayoutInflater.from(this).inflate(R.layout.guide_one, null);
        ImageView iv_image_one = (ImageView) pagerOne.findViewById(R.id.iv_image);
        ImageLoader.loadImageViewNormal(this, "file:///android_asset/guid_one.png", iv_image_one);

        View pagertwo = LayoutInflater.from(this).inflate(R.layout.guide_two, null);
        ImageView iv_image_two = (ImageView) pagertwo.findViewById(R.id.iv_image_two);
        ImageLoader.loadImageViewNormal(this, "file:///android_asset/guid_two.png", iv_image_two);

        View pagerThree = LayoutInflater.from(this).inflate(R.layout.guide_three, null);
        ImageView iv_image_three = (ImageView) pagerThree.findViewById(R.id.iv_image_three);
        ImageLoader.loadImageViewNormal(this, "file:///android_asset/guid_three.png", iv_image_three);
        listData = new ArrayList<View>();
        listData.add(pagerOne);
        listData.add(pagertwo);
        listData.add(pagerThree);

        // Tapping the last page takes the same exit as scrolling to it: flag first, then main
        // screen, then finish so Back does not return to the guide.
        pagerThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.put(GuidePagersActivity.this, "isFirstOpen", false);
                Intent intent = new Intent(GuidePagersActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page View itself as its key object, so an identity
                // check is enough to match them.
                return view == object;
            }

            @Override
            public int getCount() {
                return listData.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each position always maps to the same View instance, and a View can have only
                // one parent, so destroyItem must remove it before it can be added here again.
                container.addView(listData.get(position));
                return listData.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(listData.get(position));
            }
        });
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(pageChangeListener);
        // With a null transformer no per-page transform is applied, and ViewPager ignores the
        // reverse-drawing flag.
        viewPager.setPageTransformer(true, null);

    }


    /**
     * Field initializers run before onCreate, so this listener already exists when initView
     * attaches it.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // onPageScrolled reports the leftmost visible page. So this runs once page 2 is on
            // screen, including when the pager settles on it, not only on a swipe past it; the
            // first such callback finishes the guide, and later ones start nothing more.
            if (position == 2 && !isFinishing()) {
                SPUtils.put(GuidePagersActivity.this, "isFirstOpen", false);
                JumpActivityUtils.JumpToMainActivity(GuidePagersActivity.this);
                finish();

            }

        }

        @Override
        public void onPageSelected(int position) {
            // Only records the index; finishing the guide is driven by onPageScrolled instead.
            oldItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
