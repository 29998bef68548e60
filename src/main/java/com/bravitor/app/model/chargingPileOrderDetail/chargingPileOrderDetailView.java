/*
 * Callbacks the presenter uses for both requests: getSucceed receives the response data string,
 * and getFailed receives the server message or an empty string.
 */
package com.bravitor.app.model.chargingPileOrderDetail;

import com.bravitor.app.framework.base.view.MvpView;

public interface chargingPileOrderDetailView extends MvpView
{
	void getSucceed(String result);//获取成功

	void getFailed(String result);//获取失败

}
