/*
 * Declares no fields or methods.
 */
package com.sollania.tvbaw.paymentlib.model.request;

public class EmptyRequest {

}
