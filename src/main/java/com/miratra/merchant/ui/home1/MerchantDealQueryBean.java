package com.miratra.merchant.ui.home1;

import com.miratra.merchant.bean.MerchantDealListBean;

import java.util.List;

/**
 * 按交易号查询 (deal/queryMerchantDealList) 的应答；没有结果时 detail 只有一条带错误码和消息的记录。
 */
public class MerchantDealQueryBean {

    private String resultCode;
    private String resultMsg;
    private String totalNo;
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public String getTotalNo() {
        return totalNo;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * A deal as the bills list has it, with the entry's own result code and message.
     */
    public static class DetailBean extends MerchantDealListBean.DetailBean {

        private String resultCode;
        private String resultMsg;

        public String getResultCode() {
            return resultCode;
        }

        public String getResultMsg() {
            return resultMsg;
        }
    }
}
