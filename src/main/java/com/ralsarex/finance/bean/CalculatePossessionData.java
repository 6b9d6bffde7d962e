/*
 * Computes the figures for a holdings summary once, in the constructor, from a FinanceAssetsInfos
 * result. It first sums the hjb side (fund balance, trial amount and its available balance,
 * e-account available balance) and the product side from getMyFinAssetsList, then combines them
 * into overall totals. It then fills productStatisticList with one hjb entry followed by one entry
 * per product, each with its amounts and its share of the totals in ten-thousandths. Getters only
 * read the stored results; monFundSmartVal alone also has a setter.
 */
package com.ralsarex.finance.bean;

import com.ralsarex.finance.utils.ProductUtil;
import com.ralsarex.framework.util.CommonUtils;

import java.util.ArrayList;

/**
 * 计算我的持有数据
 */
public class CalculatePossessionData {

    /**
     * Scale for shares in ten-thousandths: 2500 means 25.00%.
     */
    public static final float PERCENT = 10000f;
    private long hjbTotalPossession;
    private long hjbTotalIncome;
    private long hjbLastIncome;
    private long totalPossession;
    private long totalIncome;
    private long totalLastIncome;
    private long lcTotalPossession;
    private long lcTotalIncome;
    private long lcTotalLastIncome;
    private long eAcctBankCardAmount;
    private long hjbTiyanjinAmount;
    private FinanceAssetsInfos mFinanceAssetsInfos;
    private ArrayList<MyPossessionStatisticModel> productStatisticList = new ArrayList<MyPossessionStatisticModel>();

    public CalculatePossessionData(FinanceAssetsInfos data) {
        calculate(data);
    }

    public FinanceAssetsInfos getFinanceAssetsInfos() {
        return mFinanceAssetsInfos;
    }

    /**
     * Must run only once per instance, because the hjb and lc totals are built with += on fields
     * that start at zero. A second call would double them.
     */
    private void calculate(FinanceAssetsInfos data) {
        this.monFundSmartVal = CommonUtils.getLong(data.getMonFundSmartVal());
        this.mFinanceAssetsInfos = data;
        /**
         * 体验金金额
         */
        hjbTiyanjinAmount = CommonUtils.getLong(data.getExpAmount());
        /**
         * 鑫钱宝总持有+体验金+体验金可用余额+电子账户可用余额
         */
        hjbTotalPossession += CommonUtils.getLong(data.getFundBillBanlance());
        hjbTotalPossession += this.hjbTiyanjinAmount;
        hjbTotalPossession += CommonUtils.getLong(data.getExpAmountAvaBal());
        hjbTotalPossession += CommonUtils.getLong(data.getEAcctAvailableBal());

        /**
         * 鑫钱宝总收益+体验金总收益
         */
        hjbTotalIncome = CommonUtils.getLong(data.getMonFundEarnings())
                + CommonUtils.getLong(data.getExpAmountEarnings());

        hjbLastIncome = CommonUtils.getLong(data.getMonFundLatestEarnings())
                + CommonUtils.getLong(data.getExpAmountLastestEarnings());

        // The e-account available balance is counted here and also in hjbTotalPossession above, so
        // it appears in both figures.
        eAcctBankCardAmount = CommonUtils.getLong(data.getEAcctAvailableBal())
                + CommonUtils.getLong(data.getEAcctFreezeVal());

        // A null or empty product list leaves the lc totals at zero and adds no product entries
        // after the hjb one.
        ArrayList<MyFinAssetsDto> list = data.getMyFinAssetsList();
        if (list != null && list.size() > 0) {
            for (MyFinAssetsDto oneModel : list) {
                lcTotalIncome += CommonUtils.getLong(oneModel.getEarnings());
                lcTotalLastIncome += CommonUtils.getLong(oneModel.getLastestEarnings());
                lcTotalPossession += CommonUtils.getLong(oneModel.getTotalBalance());
            }
        }

        // These overall totals are the denominators for every share computed below.
        totalPossession = hjbTotalPossession + lcTotalPossession;
        totalIncome = hjbTotalIncome + lcTotalIncome;
        totalLastIncome = hjbLastIncome + lcTotalLastIncome;
        MyPossessionStatisticModel model_hjb = new MyPossessionStatisticModel();
        model_hjb.setProductTypeName("鑫钱宝");
        //鑫钱宝持有占我的总持有的万分比
        if (totalPossession != 0) {
            // Amount and share are set only for a non-zero total, which avoids division by zero.
            // long times float gives a float, which the int cast truncates: hjb 3000 of a total of
            // 12000 gives 3000 * 10000 / 12000 = 2500.
            model_hjb.setPossession(hjbTotalPossession);
            model_hjb.setPossessionPercent((int) (hjbTotalPossession * PERCENT / totalPossession));
        }

        //鑫钱宝昨日收益占我的昨日收益的万分比
        if (totalLastIncome > 0) {
            // Income shares need a positive total rather than a non-zero one, so a zero or
            // negative overall income leaves both the income amount and its share unset on the
            // model.
            model_hjb.setLastIncome(hjbLastIncome);
            model_hjb.setLastIncomePercent((int) (hjbLastIncome * PERCENT / totalLastIncome));
        }

        //鑫钱宝累计收益占我的累计收益的万分比
        if (totalIncome > 0) {
            model_hjb.setTotalIncome(hjbTotalIncome);
            model_hjb.setTotalIncomePersent((int) (hjbTotalIncome * PERCENT / totalIncome));
        }
        productStatisticList.add(model_hjb);

        if (list != null && list.size() > 0) {
            for (MyFinAssetsDto oneModel : list) {
                // Each product entry repeats the hjb calculation using that product's balance,
                // latest earnings and earnings, converted with CommonUtils.getLong each time they
                // are read.
                MyPossessionStatisticModel model = new MyPossessionStatisticModel();

                if (totalPossession != 0) {
                    model.setPossession(CommonUtils.getLong(oneModel.getTotalBalance()));
                    model.setPossessionPercent((int) (CommonUtils.getLong(oneModel.getTotalBalance()) * PERCENT
                            / totalPossession));
                }

                //该产品昨日收益占我的昨日收益的万分比
                if (totalLastIncome > 0) {
                    model.setLastIncome(CommonUtils.getLong(oneModel.getLastestEarnings()));
                    model.setLastIncomePercent((int) (CommonUtils.getLong(oneModel.getLastestEarnings()) *
                            PERCENT / totalLastIncome));
                }

                //该产品累计收益占我的累计收益的万分比
                if (totalIncome > 0) {
                    model.setTotalIncome(CommonUtils.getLong(oneModel.getEarnings()));
                    model.setTotalIncomePersent((int) (CommonUtils.getLong(oneModel.getEarnings()) *
                            PERCENT / totalIncome));
                }

                // The display name comes from ProductUtil by product type, whereas the hjb entry
                // uses a fixed name.
                model.setProductTypeName(ProductUtil.getProductTypeName(oneModel.getProductType()));
                productStatisticList.add(model);
            }
        }
    }

    /**
     * 银行卡总额
     *
     * @return
     */
    public long geteAcctBankCardAmount() {
        return eAcctBankCardAmount;
    }

    /**
     * 鑫钱宝总额
     *
     * @return
     */
    public long getHjbTotalPossession() {
        return hjbTotalPossession;
    }

    /**
     * hjbTotalIncome 鑫钱宝总收益
     *
     * @return
     */
    public long getHjbTotalIncome() {
        return hjbTotalIncome;
    }

    /**
     * 鑫钱宝昨日收益
     *
     * @return
     */
    public long getHjbLastIncome() {
        return hjbLastIncome;
    }

    /**
     * 我的总持有
     *
     * @return
     */
    public long getTotalPossession() {
        return totalPossession;
    }

    /**
     * 我的累计收益
     *
     * @return
     */
    public long getTotalIncome() {
        return totalIncome;
    }

    /**
     * 我的昨日收益
     *
     * @return
     */
    public long getTotalLastIncome() {
        return totalLastIncome;
    }

    /**
     * 理财产品总持有
     *
     * @return
     */
    public long getLcTotalPossession() {
        return lcTotalPossession;
    }

    /**
     * 理财产品总收益
     *
     * @return
     */
    public long getLcTotalIncome() {
        return lcTotalIncome;
    }

    public long getLcTotalLastIncome() {
        return lcTotalLastIncome;
    }

    /**
     * Returns the field itself, and the hjb entry is always first.
     */
    public ArrayList<MyPossessionStatisticModel> getProductStatisticList() {
        return productStatisticList;
    }

    public long getHjbTiyanjinAmount() {
        return hjbTiyanjinAmount;
    }

    /**
     * Filled from getMonFundSmartVal at the start of calculate. Unlike the other results, the
     * public setter can replace it later.
     */
    private long monFundSmartVal;

    public long getMonFundSmartVal() {
        return monFundSmartVal;
    }

    public void setMonFundSmartVal(long monFundSmartVal) {
        this.monFundSmartVal = monFundSmartVal;
    }
}
