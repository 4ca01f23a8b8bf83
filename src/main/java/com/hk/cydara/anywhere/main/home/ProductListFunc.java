/*
 * Map step that ignores its input and returns the productBeanLis list already stored on its
 * column, such as one ColumnsWithProductsFunc fills. It loads nothing itself.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;

import rx.functions.Func1;

final class ProductListFunc implements Func1
{
    final LookbackFragment owner;
    final ColumnBean column;

    ProductListFunc(LookbackFragment lookbackfragment, ColumnBean columnbean)
    {
        owner = lookbackfragment;
        column = columnbean;
    }

    @Override
    public final Object call(Object obj)
    {
        return column.productBeanLis;
    }
}
