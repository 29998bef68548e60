/*
 * Connects the deposit screens to DepositRecordModel, with one method for each request. Each
 * method passes its arguments to the model along with a callback. The callback forwards success
 * data to getView().getSucceed and error text to getView().getFailed. Both are dropped when
 * getContext() returns null. All three requests report through the same two view methods, so the
 * view cannot tell which request a result belongs to.
 */
package com.bravitor.app.model.depositRecord;

import android.app.Activity;

import com.yanzhenjie.nohttp.rest.Request;
import com.bravitor.app.base.presenter.BasePresenter;
import com.bravitor.app.callback.RequestCallback;

/**
 * 押金记录
 */

class DepositRecordPresenter extends BasePresenter<DepositRecordView> {
    /**
     * Created once per presenter with the same activity, and shared by all three requests.
     */
    private DepositRecordModel depositRecordModel;

    public DepositRecordPresenter(Activity context) {
        super(context);
        depositRecordModel = new DepositRecordModel(context);
    }
    /*
    获取用户押金记录
     */
    public Request GetCostSettingUserDepositList(int mCurrentPage, int mCount) {
        return depositRecordModel.GetCostSettingUserDepositList(mCurrentPage,mCount, new RequestCallback() {
            @Override
            public void onSucceed(int what, String data) {
                // When there is no context, the result is dropped instead of being passed to the
                // view.
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(data);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });
    }
    /*
    获取押金详情
     */
    public Request GetCostSettingUserDepositById(String orderId) {
        // The ID is passed to the model unchanged; the model sends it as "Id".
        return depositRecordModel.GetCostSettingUserDepositById(orderId, new RequestCallback() {
            @Override
            public void onSucceed(int what, String data) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(data);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });

    }
    /*
 押金退款
 */
    public Request GetCostSettingApplyReturnDeposit(String orderId) {
        // A successful refund also goes to getSucceed, where DepositRecordDetailActivity parses it
        // like a detail response.
        return depositRecordModel.GetCostSettingApplyReturnDeposit(orderId, new RequestCallback() {
            @Override
            public void onSucceed(int what, String data) {
                if (getContext() == null) {
                    return;
                }
                getView().getSucceed(data);
            }

            @Override
            public void onFailed(int what, String error) {
                if (getContext() == null) {
                    return;
                }
                getView().getFailed(error);
            }
        });

    }
}
