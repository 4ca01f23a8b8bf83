/*
 * Reply of the /auth/revoke call, carrying only the shared BaseResponse fields.
 */
package com.sollania.tvbaw.paymentlib.model;

public class RevokeResponse extends BaseResponse {
}
