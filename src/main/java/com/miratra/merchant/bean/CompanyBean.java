/*
 * Holds the merchant-info answer: a result code and message, then a detail list. Each detail entry
 * carries the merchant's code and name, basic contact and bank data, and a list of business rates.
 * The classes have only getters, so values come from parsing the answer and are read-only
 * afterwards.
 */
package com.miratra.merchant.bean;

import java.util.List;

/**
 * 商户资料 (merchant/getMerchantInfo) 的应答。
 */
public class CompanyBean {

    private String resultCode;
    private String resultMsg;
    /**
     * Like the other fields, stays null when the parsed answer lacks it.
     */
    private List<DetailBean> detail;

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public static class DetailBean {

        /**
         * Each detail entry has its own result code besides the outer one.
         */
        private String resultCode;
        private String code;
        private String name;
        /**
         * Declared as Object, so a reader must cast it or only pass it on.
         */
        private Object merchantExtraInfo;
        private MerchantBasicInfoBean merchantBasicInfo;
        private List<BusinessRateGroupBean> businessRateGroup;

        public String getResultCode() {
            return resultCode;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public Object getMerchantExtraInfo() {
            return merchantExtraInfo;
        }

        public MerchantBasicInfoBean getMerchantBasicInfo() {
            return merchantBasicInfo;
        }

        public List<BusinessRateGroupBean> getBusinessRateGroup() {
            return businessRateGroup;
        }

        public static class MerchantBasicInfoBean {

            private String bankGrantNo;
            private String countyCode;
            private String address;
            private String telNo;
            private String email;

            public String getBankGrantNo() {
                return bankGrantNo;
            }

            public String getCountyCode() {
                return countyCode;
            }

            public String getAddress() {
                return address;
            }

            public String getTelNo() {
                return telNo;
            }

            public String getEmail() {
                return email;
            }
        }

        public static class BusinessRateGroupBean {

            private String businessName;
            /**
             * A boxed Double, so a missing rate reads as null rather than 0.
             */
            private Double rate;

            public String getBusinessName() {
                return businessName;
            }

            public Double getRate() {
                return rate;
            }
        }
    }
}
