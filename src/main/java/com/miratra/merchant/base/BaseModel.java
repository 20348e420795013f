package com.miratra.merchant.base;

/**
 * 数据层接口的基接口。
 */
public interface BaseModel {
}
