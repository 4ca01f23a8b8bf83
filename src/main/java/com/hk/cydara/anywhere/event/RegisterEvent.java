/*
 * Wraps one CustomerSearchResultBean, which the constructor stores in the public bean field.
 */
package com.hk.cydara.anywhere.event;

import com.cydara.v3.sdk.sam.CustomerSearchResultBean;

public class RegisterEvent {

    public CustomerSearchResultBean bean ;

    public RegisterEvent(CustomerSearchResultBean bean) {
        this.bean = bean ;
    }
}
