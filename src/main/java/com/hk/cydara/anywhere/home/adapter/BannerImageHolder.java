/*
 * Produces banner pages. One a method creates an ImageView and keeps it; the other loads the
 * String it is given as a URL into that view with Glide, center-cropped.
 */
package com.hk.cydara.anywhere.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.base.application.MyApplication;
import com.bigkoo.convenientbanner.b.b;
import com.bumptech.glide.Glide;

public final class BannerImageHolder
  implements b
{
  final HomeAdapter adapter;
  private ImageView imageView;
  
  public BannerImageHolder(HomeAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final View a(Context context)
  {
    // This must run before the loading method, which draws into this field; a later call replaces
    // the view.
    this.imageView = new ImageView(context);
    return this.imageView;
  }
  
  @Override
  public final void a(Context context, Object data)
  {
    String url = (String)data;
    Glide.with(MyApplication.getInstance().getApplicationContext()).load(url).centerCrop().into(this.imageView);
  }
}
