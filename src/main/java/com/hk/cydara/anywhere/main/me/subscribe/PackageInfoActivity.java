/*
 * Shows the details of one subscription bean handed over through SharedDataHolder: its title,
 * price, purchase and expiry dates, and package description. The bean must be stored in the holder
 * before this screen starts; with no bean the activity finishes at once.
 */
package com.hk.cydara.anywhere.main.me.subscribe;

import android.os.Bundle;
import android.widget.TextView;

import com.base.application.BaseViewActivity;
import com.cydara.anywhere.otto.R;
import com.cydara.v3.sdk.bos.subscribe.SubscribeBean;
import com.cydara.v3.sdk.parameter.ParameterManager;

import java.text.DecimalFormat;
import java.util.Date;

import news.utils.DateUtil;

public class PackageInfoActivity extends BaseViewActivity{

	private SubscribeBean subscribeBean;
	TextView titleView;
    TextView detailView;
    TextView productTitleView;
    TextView priceView;
    TextView purchaseDateView;
    TextView expiryDateView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	setContentView(R.layout.package_info_activity);
    	
    	subscribeBean = (SubscribeBean)SharedDataHolder.getInstance().getData();
    	
    	// Finishing and returning skips every view lookup, since there is nothing to show.
    	if(null == subscribeBean){
    		finish();
    		return;
    	}
    	titleView = (TextView)findViewById(R.id.title);
    	// The back control closes this screen, and the enter arrow is hidden.
    	findViewById(R.id.left).setOnClickListener(new PackageInfoBackListener(this));
        findViewById(R.id.iv_arrow_enter).setVisibility(TextView.GONE);
        
        detailView = (TextView)findViewById(R.id.detail);
        productTitleView = (TextView)findViewById(R.id.tv_title);
        priceView = (TextView)findViewById(R.id.tv_price);
        purchaseDateView = (TextView)findViewById(R.id.tv_purchase_date);
        expiryDateView = (TextView)findViewById(R.id.tv_expiry_date);
        
        
        // Without product details, every text view keeps the text from the layout.
        if(null != subscribeBean.productBean){
        	titleView.setText(subscribeBean.productBean.getTitle());
        	productTitleView.setText(subscribeBean.productBean.getTitle());
        	
        	DecimalFormat df = new DecimalFormat( "0.00" );
			// price is held in hundredths and shown with two decimals: 1999 becomes 19.99, giving
			// the currency followed by ": 19.99".
			String strPrice = df.format(subscribeBean.price/(float)100);
			priceView.setText(subscribeBean.currency + ": " + strPrice);
			// Date reads sutc and eutc as milliseconds since the epoch, and they are formatted as
			// day/month/year.
			purchaseDateView.setText(getResources().getString(R.string.purchase_date) + ": " + DateUtil.getFormatDateTime(new Date(subscribeBean.sutc), "dd/MM/yyyy"));
			expiryDateView.setText(getResources().getString(R.string.expiry_date) + ": " + DateUtil.getFormatDateTime(new Date(subscribeBean.eutc), "dd/MM/yyyy"));
			
			// The description shown is the package_desc entry for the current
			// ParameterManager.language.
			detailView.setText(subscribeBean.productBean.package_desc.get(ParameterManager.language));
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
