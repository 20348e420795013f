/*
 * Declares the home-list load contract: implementations deliver a BaseBean result through the
 * given NetWorkCallBack.
 */
package com.miratra.merchant.modle.dataModel;

import com.miratra.merchant.base.BaseBean;
import com.miratra.merchant.base.BaseModel;
import com.miratra.merchant.modle.net.callback.NetWorkCallBack;

public interface IHomeModel extends BaseModel {
    void loadHomeList(NetWorkCallBack<BaseBean> callBack);
}
