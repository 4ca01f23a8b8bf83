package com.syrozo.sdk;

/**
 * Has no members. Instances carry no state.
 */
public class HlsProxy {

}
