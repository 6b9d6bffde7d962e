package com.ralsarex.finance.bean;

/**
 * 持有中的票据产品详情，字段与固收产品详情相同。
 */
public class AccountVoucherDetailDto extends AccountFixedIncomeDetailDto {
}
