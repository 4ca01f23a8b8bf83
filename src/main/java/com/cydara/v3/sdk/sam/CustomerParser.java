/*
 * Turns the account-creation response string into a CustomerInfo and posts it to the default
 * EventBus on the main thread. Missing keys fall back to 0 or to empty strings. The addresses
 * field stays null unless the response has a nonempty addresses array.
 */
package com.cydara.v3.sdk.sam;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

final class CustomerParser implements Action1 {

    @Override
    public void call(Object o) {
        String jsonStr = (String) o;
        final CustomerInfo customerInfo = new CustomerInfo();
        // A body that is not a JSON object, including the empty string from CreateAccountFetcher,
        // lands in the catch block. The partly or wholly default CustomerInfo is still posted, so
        // isValid is how receivers tell such a failure apart from a real customer.
        try {
            final JSONObject jsonObject = new JSONObject(jsonStr);
            customerInfo.id = jsonObject.optInt("id", 0);
            customerInfo.groupId = jsonObject.optInt("group_id", 0);
            customerInfo.confirmation = jsonObject.optString("confirmation", "");
            customerInfo.createdAt = jsonObject.optString("created_at", "");
            customerInfo.updatedAt = jsonObject.optString("updated_at", "");
            customerInfo.createdIn = jsonObject.optString("created_in", "");
            customerInfo.email = jsonObject.optString("email", "");
            customerInfo.firstName = jsonObject.optString("firstname", "");
            customerInfo.lastName = jsonObject.optString("lastname", "");
            customerInfo.storeId = jsonObject.optInt("store_id", 0);
            customerInfo.websiteId = jsonObject.optInt("website_id", 0);
            customerInfo.disableAutoGroupChange = jsonObject.optInt("disable_auto_group_change", 0);
            final JSONArray addressess = jsonObject.optJSONArray("addresses");
            if (addressess != null && addressess.length() > 0) {
                final List<String> addressList = new ArrayList<>();
                for (int i = 0; i < addressess.length(); i++) {
                    // getString converts each element, so an address object arrives as its JSON
                    // text. An exception here ends the loop before the assignment below and leaves
                    // addresses null.
                    final String address = addressess.getString(i);
                    addressList.add(address);
                }
                customerInfo.addresses = addressList;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().post(customerInfo);
    }
}
