package com.cydara.v3.sdk.sam;

/**
 * 重置密码返回值
 */
public class ResetPasswordBean {
}
