/*
 * Static pass-throughs to RcmbDataUtil for recommendation columns, recommended products and the
 * map list. Each fills in the global area, language or device from Parameter, with area turned
 * into a string by concatenation. Nothing is cached or retried.
 */
package com.cydara.v3.sdk.bps.rcmb;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.product.ProductBean;
import com.cydara.v3.sdk.parameter.Parameter;

import java.util.List;

public class RcmbManager {

    /**
     * 查询推荐栏目列表
     * GET /bps/recommend/column
     * area 是 地区ID
     */
    public static List<RcmbBean> getColumnList() {
        return RcmbDataUtil.getColumnList(1L, Parameter.area+"", Parameter.lang);
    }

    /**
     * 查询推荐列表
     */
    public static List<ProductBean> getList(long column) {
        return RcmbDataUtil.getList(1L, Parameter.lang, Parameter.area+"", Parameter.dev, column);
    }

    /**
     * 查询主推互动组图列表
     */
    public static List<ColumnBean> getMapList() {
        return RcmbDataUtil.getMapList(Parameter.area+"", Parameter.dev);
    }
}
