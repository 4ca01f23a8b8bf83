/*
 * Serializable holder of three public fields, with no methods or constructor of its own.
 */
package com.cydara.v3.sdk.oms;

import java.io.Serializable;

public class LogAdSubBean  implements Serializable {
    public String tip;
    public String item;
    public int clickmeta;
}
