/*
 * Serializable holder for the result of a customer email search: the match count, the matched name
 * and email, and a register flag. The six-argument constructor leaves code at its default of 0.
 */
package com.cydara.v3.sdk.sam;

import java.io.Serializable;

public class CustomerSearchResultBean implements Serializable {
    public boolean success;
    public int total_count;
    public String email;
    public String firstName;
    public String lastName;
    public boolean register;
    public int code;

    public CustomerSearchResultBean() {

    }

    public CustomerSearchResultBean(boolean success, int totalCount, String email, String firstName, String lastName, boolean register) {
        this.success = success;
        this.total_count = totalCount;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.register = register;
    }

}
