/*
 * Builds the ordered column list for the home screen off the main thread. It starts with a header
 * column, then puts the first "home" category with an ad slot after it. The remaining categories
 * and the recommended columns follow, with an ad slot inserted after every second one. With no
 * categories, the first recommended column takes the place under the header.
 * HomeFragment.loadColumns hands the result to ColumnsSubscriber.
 */
package com.hk.cydara.anywhere.main.home;

import com.cydara.v3.sdk.bps.column.ColumnBean;
import com.cydara.v3.sdk.bps.freeApi.CategoryBean;
import com.cydara.v3.sdk.bps.freeApi.FreeDataRetryUtil;
import com.cydara.v3.sdk.bps.rcmb.RcmbDataUtil;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

final class ColumnsBuilderFunc
    implements Func1
{
    final HomeFragment owner;

    ColumnsBuilderFunc(HomeFragment homefragment)
    {
        owner = homefragment;
    }

    @Override
    public final Object call(Object obj)
    {
        List categoryColumns = new ArrayList();
        List arranged = new ArrayList();
        List result = new ArrayList();
        // The header is added before either source is read, so the result always holds at least
        // this one column.
        ColumnBean header = new ColumnBean(500);
        header.show_type = 101;
        result.add(header);
        // Blocking call made on the io thread. A null list skips the whole category block.
        List<CategoryBean> categories = FreeDataRetryUtil.getCategoryListWithRetry("home");
        int i = 0;
        if (categories != null)
        {
            for (int j = 0; j < categories.size(); j++)
            {
                // Category columns are numbered 800 upward by list index. All share id 8000 and
                // show type 104 and differ only by category_id and title.
                ColumnBean columnbean1 = new ColumnBean(800 + j);
                columnbean1.id = 8000L;
                columnbean1.show_type = 104;
                columnbean1.category_id = categories.get(j).id;
                columnbean1.setDefaultTitle(categories.get(j).title);
                categoryColumns.add(columnbean1);
            }

            // The first category goes right below the header, followed by an ad slot
            if (categoryColumns.size() > 0)
            {
                result.add(categoryColumns.get(0));
                result.add(new ColumnBean(400, 102));
                categoryColumns.remove(0);
            }
        }
        int language = ParameterManager.language;
        // A null result is replaced by an empty list so the size and addAll calls below work.
        List recommended = RcmbDataUtil.getMapList("" + ParameterManager.area, ParameterManager.defaultCounter);
        if (recommended == null)
        {
            recommended = new ArrayList();
        }
        if (recommended != null)
        {
            // A size under 2 means only the header is present, because no category came back. The
            // first recommended column then fills the place under the header, with its ad slot.
            if (result.size() < 2 && recommended.size() > 0)
            {
                result.add(recommended.get(0));
                result.add(new ColumnBean(400, 102));
                recommended.remove(0);
            }
            categoryColumns.addAll(recommended);
            // Ad slots are numbered from 201 upward. Example with three categories and two
            // recommended columns: the result starts header, cat0, ad 400. categoryColumns then
            // holds cat1, cat2, rec0, rec1, so arranged becomes cat1, cat2, ad 201, rec0, rec1, ad
            // 202.
            int slot = 1;
            // An ad slot follows every second column
            for (; i < categoryColumns.size(); i++)
            {
                arranged.add(categoryColumns.get(i));
                if (i % 2 != 0)
                {
                    arranged.add(new ColumnBean(slot + 200, 102));
                    slot++;
                }
            }

            // An odd count leaves the last column without a following slot, so one more is
            // appended. With three columns, the loop adds 201 after the second column and this
            // line adds 202.
            if (categoryColumns.size() % 2 != 0)
            {
                arranged.add(new ColumnBean(slot += 200, 102));
            }
            // If the recommended list is null, only the remaining categories are added to the
            // result.
            result.addAll(arranged);
        }
        return result;
    }
}
