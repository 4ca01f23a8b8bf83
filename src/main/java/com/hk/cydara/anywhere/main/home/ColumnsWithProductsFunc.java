/*
 * Loads the columns and their products off the main thread for LookbackFragment. Columns come from
 * ColumnRepository.getColumnList(1). For each column, products are fetched by the column id cast
 * to int. Only columns with a non-empty product list are kept, with that list stored in
 * productBeanLis. The result is a new list, which is empty when nothing qualifies.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.column.ColumnRepository;
import com.cydara.v3.sdk.bps.product.ProductDataUtil2;
import com.cydara.v3.sdk.bps.product.ProductListBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class ColumnsWithProductsFunc implements Func1
{
    final LookbackFragment owner;

    ColumnsWithProductsFunc(LookbackFragment lookbackfragment)
    {
        owner = lookbackfragment;
    }

    @Override
    public final Object call(Object obj)
    {
        List list = ColumnRepository.getColumnList(1);
        ArrayList arraylist = new ArrayList();
        if (list != null && list.size() > 0)
        {
            // Keep only the columns that have at least one product
            for (int i = 0; i < list.size(); i++)
            {
                // One blocking request per column, so the total time grows with the number of
                // columns.
                ProductListBean productlistbean = ProductDataUtil2.getAllProductList((int)((ColumnBean)list.get(i)).id, 1);
                if (productlistbean != null && productlistbean.list != null && productlistbean.list.size() > 0)
                {
                    ((ColumnBean)list.get(i)).productBeanLis = productlistbean.list;
                    arraylist.add(list.get(i));
                }
            }

        }
        return arraylist;
    }
}
