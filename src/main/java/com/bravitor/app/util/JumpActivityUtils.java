/*
 * Opens the app's screens from a given Activity through explicit Intents. Each jump method does
 * nothing on a null activity, targets one activity class with setClass and starts it without
 * finishing the caller, so the caller stays on the back stack under the new screen. No extras or
 * flags are added, except in JumpWebView, which adds optional title and url extras, and
 * JumpToCallPhone, which sends an implicit dial Intent.
 */
package com.bravitor.app.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bravitor.app.model.AllianceBusiness.AllianceBusinessActivity;
import com.bravitor.app.model.aboutus.AboutUsActivity;
import com.bravitor.app.model.battery.BatteryOrderActivity;
import com.bravitor.app.model.chargingPileOrderDetail.chargingPileOrderDetailActivity;
import com.bravitor.app.model.chooseTaoCan.BatteryChooseTaoCanActivity;
import com.bravitor.app.model.deposit.BatteryDepositActivity;
import com.bravitor.app.model.depositRecord.DepositRecordActivity;
import com.bravitor.app.model.guidePagers.GuidePagersActivity;
import com.bravitor.app.model.login.LoginActivity;
import com.bravitor.app.model.main.MainActivity;
import com.bravitor.app.model.recharge.RechargeActivity;
import com.bravitor.app.model.setting.SettingActivity;
import com.bravitor.app.model.user.IdentityValidateActivity;
import com.bravitor.app.model.webview.MySimpleWebviewActivity;

/**
 * 类描述：界面跳转工具类
 */
public class JumpActivityUtils {
    /**
     * 跳转到首页
     * @param curActivity  当前activity
     */
    public static void JumpToMainActivity(Activity curActivity) {
        // The null check turns a call with no activity into a no-op instead of a
        // NullPointerException; every helper except JumpToCallPhone repeats it.
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // setClass with the activity as Context names a component in this app's own package, so
        // the target has to be declared in the app manifest.
        intent.setClass(curActivity, MainActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到登录界面
     * @param curActivity  当前activity
     */
    public static void JumpToLoginActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // No clear-task or new-task flag is set, so login opens on top of the existing back stack
        // instead of replacing it.
        intent.setClass(curActivity, LoginActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到引导界面
     * @param curActivity  当前activity
     */
    public static void JumpGuidePagersActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, GuidePagersActivity.class);
        curActivity.startActivity(intent);
    }

    /**
     * 跳转到充值界面
     * @param curActivity  当前activity
     */
    public static void JumpToRechargeActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // The Intent carries no extras, so the target receives no data from this call.
        intent.setClass(curActivity, RechargeActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到充电宝订单界面
     * @param curActivity  当前activity
     */
    public static void JumpToBatteryOrderActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // Starting from an Activity context needs no FLAG_ACTIVITY_NEW_TASK, unlike the install
        // Intent started from the Service in NoticeUpdateService.
        intent.setClass(curActivity, BatteryOrderActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到充电宝押金充值
     * @param curActivity  当前activity
     */
    public static void JumpToBatteryDepositActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        // With the default standard launch mode, two quick calls start two instances unless the
        // target's manifest entry says otherwise.
        intent.setClass(curActivity, BatteryDepositActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到押金记录
     * @param curActivity  当前activity
     */
    public static void JumpToDepositRecordActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, DepositRecordActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     * 跳转到租金充值界面
     * @param curActivity  当前activity
     */
    public static void JumpToBatteryChooseTaoCanActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, BatteryChooseTaoCanActivity.class);
        curActivity.startActivity(intent);
    }

    /**
     * 跳转到关于我们
     * @param curActivity  当前activity
     */
    public static void JumpToAboutusActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, AboutUsActivity.class);
        curActivity.startActivity(intent);
    }

    /**
     * 跳转到个人设置
     * @param curActivity  当前activity
     */
    public static void JumpToSettingActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, SettingActivity.class);
        curActivity.startActivity(intent);
    }

    /**
     * 跳转到联盟商家
     * @param curActivity  当前activity
     */
    public static void JumpToAllianceBusinessActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, AllianceBusinessActivity.class);
        curActivity.startActivity(intent);
    }

    /**
     * 跳转到充电订单
     * @param curActivity  当前activity
     */
    public static void JumpToChargingOrderActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, chargingPileOrderDetailActivity.class);
        curActivity.startActivity(intent);
    }
/**
 *跳转到实名认证
 */
    public static void JumpToIsCertificateActivity(Activity curActivity) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, IdentityValidateActivity.class);
        curActivity.startActivity(intent);
    }
    /**
     *拨打电话
     */
    public static void JumpToCallPhone(Activity curActivity, String phoneNumber) {
        // Precondition: curActivity must not be null, since this helper has no guard. A null
        // phoneNumber is concatenated as the text "null". ACTION_DIAL only opens the dialer with
        // the number filled in and does not place the call, so no call permission is needed.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        // If no installed app handles ACTION_DIAL, startActivity throws ActivityNotFoundException.
        curActivity.startActivity(dialIntent);
    }
    /**
     * 跳转到webView
     * @param curActivity  当前activity
     */
    public static void JumpWebView(Activity curActivity, String title, String webUrl) {
        if (curActivity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(curActivity, MySimpleWebviewActivity.class);
        // A null or empty title or url is left out rather than put as an empty string, so the
        // target sees that extra as absent.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        if (!TextUtils.isEmpty(webUrl)) {
            intent.putExtra("url", webUrl);
        }
        curActivity.startActivity(intent);
    }
}
