/*
 * Click handler that keeps one product and, on click, passes it with its fragment to
 * LookbackFragment.access$3900.
 */
package com.hk.cydara.anywhere.main.home;

import android.view.View;

import com.cydara.v3.sdk.bps.product.ProductBean;

final class ProductClickListener
    implements android.view.View.OnClickListener
{
    final LookbackFragment owner;
    final ProductBean product;

    ProductClickListener(LookbackFragment lookbackfragment, ProductBean productbean)
    {
        owner = lookbackfragment;
        product = productbean;
    }

    @Override
    public final void onClick(View view)
    {
        LookbackFragment.access$3900(owner, product);
    }
}
