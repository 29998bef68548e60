/*
 * String constants that name every backend endpoint the app calls. Each endpoint joins the API
 * base to a path with no separator, so the base decides the server for all of them and must end
 * with a slash. The terms page stands apart: it is a full address of its own and does not follow
 * the base.
 */
package com.bravitor.app.common;

public class Constant {
    /**
     * Removing the trailing slash would fuse base and path, so User/UserLoginByPhone would follow
     * the last base segment directly and every request would go to the wrong path.
     */
    public static final String API = "https://api.app-service.example/api/";

    /**
     * 访问接口
     */

    public static final String GET_VERCODE_URL = API + "Message/SendMessage";     // 获取验证码接口
    public static final String LOGIN_URL = API + "User/UserLoginByPhone";     // 登录接口
    public static final String GET_USER_URL = API + "User/GetBalance";     // 获取用户(余额，是否认证，是否支付押金)信息
    public static final String GET_Identity_Validate_URL = API + "Identity/Validate";     // 用户身份验证接口
    public static final String GET_IsCertificate_URL = API + "user/IsCertificate";     // 查询用户是否已认证
    public static final String Get_ChangedStation_QueryStationList_URL = API + "ChangedStation/QueryStationList";     // 换电站
    public static final String Get_Battery_QueryBatteryInfo_URL = API + "Battery/QueryBatteryInfo";     // 换电池码
    /**
     * Has the same value as Get_Battery_QueryBatteryInfo_URL above, so callers of either constant
     * reach one path.
     */
    public static final String Get_QueryBatteryInfo_URL = API + "Battery/QueryBatteryInfo";     // 查询电池信息
    public static final String Get_Battery_GetBatteryLocation_URL = API + "Battery/GetBatteryLocation";     // b电池位置
    public static final String Get_Battery_WxOrderPay_URL = API + "BatteryPay/WxOrderPay";     // 租电池
    public static final String Get_Battery_WxPayDeposit_URL = API + "BatteryPay/WxPayDeposit";     // 微信押金
    public static final String Get_BatteryOrder_CreateOrder_URL = API+"BatteryOrder/CreateOrder"; // 创建订单
    public static final String Get_BatteryOrder_BatteryOrderDetail_URL = API + "BatteryOrder/BatteryOrderDetail";     // 用户的电池信息
    public static final String GET_ChangeBattery_ReturnBattery_URL = API + "ChangeBattery/ReturnBattery";   // 申请退电
    public static final String Get_BatteryOrder_ReplaceBatteryLogOrderNo_URL = API + "BatteryOrder/ReplaceBatteryLogOrderNo";     // 更换扫码验证
    public static final String Get_CostSetting_ApplyReturnDeposit_URL = API+"CostSetting/ApplyReturnDeposit"; // 押金退还申请
    public static final String Get_CostSetting_UserDepositList_URL = API + "CostSetting/UserDepositList";     // 支付押金查询
    public static final String Get_CostSetting_UserDepositById_URL = API + "CostSetting/UserDepositById";     // 支付押金查询
    public static final String Get_RechargeRules_RechargeRulesList_URL = API + "RechargeRules/RechargeRulesList";     // 充值设置
    public static final String Get_User_APPUserRecharge_URL = API + "User/APPUserRecharge";     // 微信支付  app 端生成
    public static final String Get_ChargingPile_GetChargingPileLocation_URL = API + "ChargingPile/GetChargingPileLocation";     // 充电桩位置
    /**
     * Has the same value as Get_BatteryOrder_CreateOrder_URL, but changing one constant does not
     * change the other.
     */
    public static final String Get_CreateOrder_URL = API+"BatteryOrder/CreateOrder"; //更换电池时 创建工单
    public static final String GET_ChangeBattery_QueryOrders_URL = API+"ChangeBattery/ChangeBattery"; //更换电池时 查询订单
    public static final String GET_BatteryOrder_QueryOrders_URL = API+"BatteryOrder/QueryOrders"; // 查询一个电池换电订单
    public static final String GET_BatteryOrder_CancelOrder_URL = API+"BatteryOrder/CancelOrder";//取消更换电池订单
    public static final String GET_BatteryOrder_FinishOrder_URL = API+"BatteryOrder/FinishOrder";// 确认归还电池接口
    /**
     * Named without the _URL suffix used elsewhere, but built the same way from API.
     */
    public static final String GetIfSupplie = API+"Supplie/GetIfSupplie";// 判断是否供应商

    public static final String Get_Card_GetCardMoney_URL = API + "card/GetCardMoney";     // 扫码找车卡余额接口
    public static final String Get_Card_Recharge_URL = API + "card/Recharge";     // 余额充值 接口


    /********************* 充电桩 *********************/

    public static final String GET_CHARGINPILEORDERDETAIL_URL = API+"ChargingPile/OrderDetail";     // 充电桩订单详情
    public static final String GET_CHARGINPILEORDERLIST_URL = API+"ChargingPile/OrderList";     // 充电桩 订单列表
    /**
     * Every charging-pile endpoint shares the ChargingPile path prefix, except the QueryRent and
     * QueryDeposit pair just below, which sit under CostSetting.
     */
    public static final String Get_ChargingPile_GetChargingPilePrice_URL = API+"ChargingPile/GetChargingPilePrice";     // 获取充电站渠道信息
    public static final String Get_ChargingPile_ChargingPileInterfaceByDeviceNo_URL = API+"ChargingPile/ChargingPileInterfaceByDeviceNo";     // 获取充电桩信息
    /**
     * Also lacks the _URL suffix, and it joins API to a lowercase pay segment.
     */
    public static final String Get_ChargingPile_Pay = API+"ChargingPile/pay";     // 发送充电指令并返回信息
    public static final String Get_ChargingPile_ChargingCabinetOpen_URL = API+"ChargingPile/ChargingCabinetOpen";     // 打开充电桩格口
    public static final String Get_ChargingPile_ChargingCabinetOpenAll_URL = API+"ChargingPile/ChargingCabinetAllOpen";     // 打开充电桩所有可用格口
    public static final String Get_CostSettingQueryRent_URL = API+"CostSetting/QueryRent";     // 取得租用押金的计费标准
    public static final String Get_CostSettingQueryDeposit_URL = API + "CostSetting/QueryDeposit";     // 查询押金


    /**
     * The supplier endpoints all sit under Supplie, and GetIfSupplie above shares that prefix even
     * though it is declared among the battery constants.
     */
    public static final String Get_Supplie_Statistics_url = API + "Supplie/GetSupplieStatistics";    //  供应商统计信息
    public static final String Get_Supplie_CardByUser_url = API + "Supplie/GetCardByUser";    // 某供应商下的门卡情况
    public static final String Get_Supplie_ProfitDetails_url = API + "Supplie/SupplieProfitDetails";    //  供应商收益明细
    public static final String Get_Supplie_GetChargingPileByUser_url = API + "Supplie/GetChargingPileByUser";    //  供应商下的充电桩情况
    /**
     * Has no trailing comment; it adds a details path to the supplier charging-pile query under
     * the same Supplie group.
     */
    public static final String Get_Supplie_GetChargingPileDetailsByUser_url = API + "Supplie/GetChargingPileDetailsByUser";
    /********************************************
     * 其他相关功能地址
     */
    public static final String FUWU_TIAOKUAN = "http://m.terms-site.example/uc/page/fuwu";
    /**
     * Built from API like the others, unlike the terms address just above, so update checks follow
     * a change of server.
     */
    public static final String UPDATA = API+"Updater/QueryUpdateMessage";     // App下载更新接口
}
