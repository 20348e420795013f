/*
 * Implements the IHomeModel home-list contract; loadHomeList returns without calling any method on
 * the callback passed in.
 */
package com.miratra.merchant.modle.dataModel;

import com.miratra.merchant.base.BaseBean;
import com.miratra.merchant.modle.net.callback.NetWorkCallBack;

public class IHomeModelImpl implements IHomeModel {
    @Override
    public void loadHomeList(final NetWorkCallBack<BaseBean> callBack) {
    }
}
