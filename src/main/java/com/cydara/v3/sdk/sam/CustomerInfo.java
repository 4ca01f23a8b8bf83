/*
 * Customer record that CustomerParser fills from the account-creation response. isValid treats the
 * record as usable only when it has a nonzero id and a nonempty email.
 */
package com.cydara.v3.sdk.sam;

import android.text.TextUtils;

import java.util.List;

public final class CustomerInfo {

    int id;
    int groupId;
    String confirmation;
    String createdAt;
    String updatedAt;
    String createdIn;
    String email;
    String firstName;
    String lastName;
    int storeId;
    int websiteId;
    int disableAutoGroupChange;
    List<String> addresses;

    public boolean isValid() {
        return id != 0 && !TextUtils.isEmpty(email);
    }

}
