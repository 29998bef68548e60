package com.bravitor.app.callback;

public interface AppointmentProxy {

    /**
     * 预约结果回调
     *
     * @param success  成功与否
     * @param content  回调具体内容
     * @param duration 回调时间长度
     */
    void appointmentResult(boolean success, String content, int duration);

    /**
     * 预约两分钟后操作回调通知
     */
    void twoMinuteNotificationBar(String time);

    /**
     * 预约结束后操作回调通知
     */
    void timeStopNotificationBar();

    /**
     * 请求找车鸣笛
     */
    void findBikeAndWhistle(String cno);
}
