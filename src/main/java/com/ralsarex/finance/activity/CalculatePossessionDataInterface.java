/*
 * Holds one shared CalculatePossessionData in a static field. calculate replaces it with a result
 * built from the given asset info, and getCalculatedData returns the latest result.
 */
package com.ralsarex.finance.activity;

import com.ralsarex.finance.bean.CalculatePossessionData;
import com.ralsarex.finance.bean.FinanceAssetsInfos;
import com.ralsarex.framework.log.L;

/**
 * Notice call calculate(FinanceAssetsInfos info) before call getCalculatedData()
 */
public class CalculatePossessionDataInterface {
    private static CalculatePossessionData dataInstance;

    public static CalculatePossessionData getCalculatedData() {
        // Without a prior calculate, the first call caches a result built from an empty
        // FinanceAssetsInfos and logs the error lines once; later calls return that cached result
        // silently.
        if (dataInstance == null) {
            dataInstance = new CalculatePossessionData(new FinanceAssetsInfos());
            L.e("RuntimeException Important thing print three times!");
            L.e("RuntimeException Please call calcuate before call getCalculatedData()!");
            L.e("RuntimeException Please call calcuate before call getCalculatedData()!");
            L.e("RuntimeException Please call calcuate before call getCalculatedData()!");
        }
        return dataInstance;
    }

    public static void calculate(FinanceAssetsInfos info) {
        dataInstance = new CalculatePossessionData(info);
    }
}
