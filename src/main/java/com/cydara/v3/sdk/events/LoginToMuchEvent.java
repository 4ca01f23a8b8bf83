/*
 * Has no fields, so instances carry nothing except their class.
 */
package com.cydara.v3.sdk.events;

public class LoginToMuchEvent {
}
