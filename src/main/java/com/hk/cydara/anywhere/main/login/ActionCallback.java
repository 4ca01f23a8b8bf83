/*
 * Callback contract with two outcomes, cancel or confirm, for a user's choice.
 */
package com.hk.cydara.anywhere.main.login;

public abstract interface ActionCallback {

    public abstract void onCancel();

    public abstract void onConfirm();
}
