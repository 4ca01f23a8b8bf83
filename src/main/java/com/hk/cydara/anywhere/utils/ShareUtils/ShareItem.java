/*
 * Serializable entity holding one public field, the text to be shared.
 */
package com.hk.cydara.anywhere.utils.ShareUtils;

import java.io.Serializable;

/**
 * Describe:分享的实体类
 */
public class ShareItem  implements Serializable {
    public String text;//需要分享的文案
}
