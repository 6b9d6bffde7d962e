/*
 * Maps product type, holding status and risk level codes, all strings, to display text or color
 * resources through chained equals checks. Because the constant sits on the left of equals, null
 * input never throws and falls through to each method's default.
 */
package com.ralsarex.finance.utils;

import com.ralsarex.jrhj.R;

/**
 * 产品类型、持有状态、风险等级代码对应的显示文字和颜色。
 * 产品类型：-1 鑫钱宝，0 保险，1 票据，2 固收，3 基金，4 黄金。
 */
public class ProductUtil {

    /**
     * Only the exact strings "-1" to "4" match; " 1" or "01" fall through to 其他.
     */
    public static String getProductTypeName(String productType) {
        if ("-1".equals(productType)) {
            return "鑫钱宝";
        } else if ("0".equals(productType)) {
            return "保险";
        } else if ("1".equals(productType)) {
            return "票据";
        } else if ("2".equals(productType)) {
            return "固收";
        } else if ("3".equals(productType)) {
            return "基金";
        } else if ("4".equals(productType)) {
            return "黄金";
        }
        return "其他";
    }

    /**
     * 资产分布图中该类型的颜色（颜色资源 id）
     */
    public static int getProductTypeColor(String productType) {
        // Only types -1 to 2 have their own color; fund, gold and unknown codes all share
        // lc_type_other.
        if ("-1".equals(productType)) {
            return R.color.orange_ff7033;
        } else if ("0".equals(productType)) {
            return R.color.lc_main_red;
        } else if ("1".equals(productType)) {
            return R.color.lc_type_piaoju;
        } else if ("2".equals(productType)) {
            return R.color.lc_type_gushou;
        }
        return R.color.lc_type_other;
    }

    /**
     * 与 getProductTypeColor 同色的圆点图标（drawable 资源 id）
     */
    public static int getProductTypeColorIcon(String productType) {
        // Must list the same codes as getProductTypeColor so that the dot matches the chart slice.
        if ("-1".equals(productType)) {
            return R.drawable.circle_orange_solid;
        } else if ("0".equals(productType)) {
            return R.drawable.circle_red_solid;
        } else if ("1".equals(productType)) {
            return R.drawable.circle_blue_solid;
        } else if ("2".equals(productType)) {
            return R.drawable.circle_purple_solid;
        }
        return R.drawable.circle_teal_solid;
    }

    /**
     * 持有中产品的状态。保险：1 保障中，8 退保中；其他产品：0 募集中，1 计息中，2 待还款。
     */
    public static String getHoldStatus(String holdStatus, String productType) {
        // Insurance is checked first, and only for codes 1 and 8; any other insurance code skips
        // the remaining branches, so ("0", "0") gives 持有中 while ("0", "2") gives 募集中.
        if ("0".equals(productType)) {
            if ("1".equals(holdStatus)) {
                return "保障中";
            } else if ("8".equals(holdStatus)) {
                return "退保中";
            }
        } else if ("0".equals(holdStatus)) {
            return "募集中";
        } else if ("1".equals(holdStatus)) {
            return "计息中";
        } else if ("2".equals(holdStatus)) {
            return "待还款";
        }
        return "持有中";
    }

    /**
     * 历史持有的状态：0 已撤销，1 已赎回，2 已退保，3 已到期。
     * 文字总以"已"开头，调用方去掉首字拼出"XX日期"。
     */
    public static String getOnceHoldStatus(String status) {
        if ("0".equals(status)) {
            return "已撤销";
        } else if ("1".equals(status)) {
            return "已赎回";
        } else if ("2".equals(status)) {
            return "已退保";
        } else if ("3".equals(status)) {
            return "已到期";
        }
        // The default also starts with 已, so stripping the first character still works for unknown
        // codes.
        return "已结束";
    }

    /**
     * 风险等级 1~5 的名称
     */
    public static String getLevelText(String riskLevel) {
        if ("1".equals(riskLevel)) {
            return "保守型";
        } else if ("2".equals(riskLevel)) {
            return "稳健型";
        } else if ("3".equals(riskLevel)) {
            return "平衡型";
        } else if ("4".equals(riskLevel)) {
            return "成长型";
        } else if ("5".equals(riskLevel)) {
            return "进取型";
        }
        // null, "0" and anything outside 1 to 5 all read as 未评估.
        return "未评估";
    }
}
