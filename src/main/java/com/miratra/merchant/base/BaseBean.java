package com.miratra.merchant.base;

/**
 * 实体类基类（IHomeModel 的回调以它为结果类型）。
 */
public class BaseBean {
}
