/*
 * Home screen. It hosts MainFragment in the main_fragment container, opens a popup menu whose
 * items each start another screen, and checks for an app update each time bindViews runs. The
 * update check posts the version name and, on status 1, parses Data into a string map for
 * UpdateManager.
 */
package com.bravitor.app.model.main;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bravitor.app.BuildConfig;
import com.bravitor.app.R;
import com.bravitor.app.base.view.BaseAppCompatActivity;
import com.bravitor.app.common.Constant;
import com.bravitor.app.model.bean.BaseBean;
import com.bravitor.app.request.HttpListener;
import com.bravitor.app.request.HttpRequest;
import com.bravitor.app.util.JsonHelper;
import com.bravitor.app.util.JumpActivityUtils;
import com.bravitor.app.util.UpdateManager;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页：显示地图MainFragment，菜单打开各个界面；启动时检查更新
 */
public class MainActivity extends BaseAppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores MainFragment
        // itself, and replacing it again would discard the restored one for a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new MainFragment()).commit();
        }
    }

    @Override
    protected void bindViews() {
        findView(R.id.main_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new menu is built for each tap, anchored to the tapped view, with this
                // activity handling item clicks.
                PopupMenu popupMenu = new PopupMenu(MainActivity.this, v);
                popupMenu.inflate(R.menu.main_menu);
                popupMenu.setOnMenuItemClickListener(MainActivity.this);
                popupMenu.show();
            }
        });
        // Runs after the menu is wired, on every creation, including recreation.
        checkUpdate();
    }

    /**
     * 把本机版本发给服务器，更新信息交给UpdateManager处理
     */
    private void checkUpdate() {
        Map<String, Object> params = new HashMap<>();
        // Sends the installed build's version name under the key Version.
        params.put("Version", BuildConfig.VERSION_NAME);
        HttpRequest.postRequest(this, Constant.UPDATA, params, false, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                BaseBean bean = JsonHelper.parseObject(response.get(), BaseBean.class);
                // A null parse result, or any status other than 1, means no update, and nothing
                // further happens.
                if (bean != null && bean.getStatusCode() == 1) {
                    // Data arrives as JSON text, so it is parsed a second time into a map of
                    // string keys and values.
                    HashMap<String, String> hashMap = JSON.parseObject(bean.getData(), new TypeReference<HashMap<String, String>>() {
                    });
                    new UpdateManager().doUpdate(MainActivity.this, hashMap);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        });
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Each known id opens its screen and returns true to consume the click.
        switch (item.getItemId()) {
            case R.id.menu_recharge:
                JumpActivityUtils.JumpToRechargeActivity(this);
                break;
            case R.id.menu_battery_order:
                JumpActivityUtils.JumpToBatteryOrderActivity(this);
                break;
            case R.id.menu_battery_deposit:
                JumpActivityUtils.JumpToBatteryDepositActivity(this);
                break;
            case R.id.menu_deposit_record:
                JumpActivityUtils.JumpToDepositRecordActivity(this);
                break;
            case R.id.menu_choose_tao_can:
                JumpActivityUtils.JumpToBatteryChooseTaoCanActivity(this);
                break;
            case R.id.menu_charging_order:
                JumpActivityUtils.JumpToChargingOrderActivity(this);
                break;
            case R.id.menu_certificate:
                JumpActivityUtils.JumpToIsCertificateActivity(this);
                break;
            case R.id.menu_alliance_business:
                JumpActivityUtils.JumpToAllianceBusinessActivity(this);
                break;
            case R.id.menu_setting:
                JumpActivityUtils.JumpToSettingActivity(this);
                break;
            case R.id.menu_aboutus:
                JumpActivityUtils.JumpToAboutusActivity(this);
                break;
            case R.id.menu_fuwu:
                // The item's own title becomes the web page title.
                JumpActivityUtils.JumpWebView(this, item.getTitle().toString(), Constant.FUWU_TIAOKUAN);
                break;
            default:
                // Unknown ids return false, leaving the click to other handlers.
                return false;
        }
        return true;
    }
}
