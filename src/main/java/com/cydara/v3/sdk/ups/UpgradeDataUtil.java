/*
 * Performs one upgrade lookup. fetchUpgrade builds a GET URL from the caller's device fields plus
 * the stored ups, com and area parameters, fetches it with HttpClientUtil and passes the response
 * body to parseUpgradeXml. The parser reads only the attributes of the first child of the root
 * named app and maps them onto a new UpgradeBean. Every failure, whether an unusable response, a
 * parse error or a missing name or version, comes back as null instead of an exception.
 */
package com.cydara.v3.sdk.ups;

import android.text.TextUtils;
import android.util.Log;

import com.cydara.v3.sdk.parameter.ParameterStore;
import com.cydara.v3.sdk.util.HttpClientUtil;
import com.cydara.v3.sdk.util.ResultBean;

import java.io.ByteArrayInputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/*
 ** 用于抓取一次UPS的数据
 */

public final class UpgradeDataUtil {

    /**
     *  解析upgrade 的xml 数据
     *  @param xmlString 服务器返回的XML
     */
    private static UpgradeBean parseUpgradeXml(String xmlString) {
        // Any exception during parsing, including a NumberFormatException from version_code, is
        // printed and turns into a null result.
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
            // 禁止DOCTYPE, 防止XML外部实体注入; 不支持时沿用默认设置
            try {
                builderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder documentBuilder = builderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(xmlString.getBytes()));
            Element element = document.getDocumentElement();
            // Only direct children of the root are scanned; an app element nested deeper is never
            // found.
            NodeList nodeList = element.getChildNodes();
            if (null == nodeList) {
                return null;
            }
            UpgradeBean upgradeBean = new UpgradeBean();
            // Stops at the first child whose name matches app, ignoring case, so later app
            // elements are ignored; if there is none, the loop ends and null is returned.
            for (int i = 0; i < nodeList.getLength(); ++i) {
                Node childNode = nodeList.item(i);
                String nodeName = childNode.getNodeName();
                if (nodeName.equalsIgnoreCase("app")) {
                    NamedNodeMap namedNodeMap = childNode.getAttributes();
                    Node upgradeNode = namedNodeMap.getNamedItem("isupgrade");
                    // isupgrade is true only when the attribute is present and equals true in any
                    // case; an absent attribute or any other value gives false.
                    if (null != upgradeNode && upgradeNode.getNodeValue().equalsIgnoreCase("true")) {
                        upgradeBean.isupgrade = true;
                    } else {
                        upgradeBean.isupgrade = false;
                    }
                    Node appName = namedNodeMap.getNamedItem("package_name");
                    if (null != appName) {
                        upgradeBean.app_name = appName.getNodeValue();
                    }
                    Node versionName = namedNodeMap.getNamedItem("version_name");
                    if (null != versionName) {
                        upgradeBean.version_name = versionName.getNodeValue();
                    }
                    Node versionCode = namedNodeMap.getNamedItem("version_code");
                    if (null != versionCode) {
                        // An absent version_code leaves 0; a non-numeric value throws, and the
                        // whole result becomes null.
                        upgradeBean.version_code = Integer.parseInt(versionCode.getNodeValue());
                    }
                    Node interactive = namedNodeMap.getNamedItem("interactive");
                    // Opposite default to isupgrade: only an explicit false turns interactive off,
                    // so a missing attribute means true.
                    if (null != interactive && interactive.getNodeValue().equalsIgnoreCase("false")) {
                        upgradeBean.interactive = false;
                    } else {
                        upgradeBean.interactive = true;
                    }
                    Node messageEn = namedNodeMap.getNamedItem("message_en");
                    if (null != messageEn) {
                        upgradeBean.message_en = messageEn.getNodeValue();
                    }
                    Node messageCn = namedNodeMap.getNamedItem("message_zh-Hans");
                    if (null != messageCn) {
                        upgradeBean.message_cn = messageCn.getNodeValue();
                    }
                    Node messageZhHk = namedNodeMap.getNamedItem("message_zh-Hant");
                    if (null != messageZhHk) {
                        upgradeBean.message_zh_hk = messageZhHk.getNodeValue();
                    }
                    Node messageVi = namedNodeMap.getNamedItem("message_vi");
                    if (null != messageVi) {
                        upgradeBean.message_vi = messageVi.getNodeValue();
                    }
                    Node messageTh = namedNodeMap.getNamedItem("message_th");
                    if (null != messageTh) {
                        upgradeBean.message_th = messageTh.getNodeValue();
                    }
                    Node message = namedNodeMap.getNamedItem("message");
                    if (null != message) {
                        // Pipes mark line breaks, e.g. "New build|Please update" becomes two
                        // lines.
                        upgradeBean.message = message.getNodeValue().replaceAll("\\|", "\n");
                    }
                    Node googleUrl = namedNodeMap.getNamedItem("google_url");
                    if (null != googleUrl) {
                        upgradeBean.google_url = googleUrl.getNodeValue();
                    }
                    Node forceUpgrade = namedNodeMap.getNamedItem("force_upgrade");
                    // Also defaults to true: force_upgrade is false only when the attribute says
                    // false.
                    if (null != forceUpgrade && forceUpgrade.getNodeValue().equalsIgnoreCase("false")) {
                        upgradeBean.force_upgrade = false;
                    } else {
                        upgradeBean.force_upgrade = true;
                    }
                    // A bean without a package name or version name is discarded, even when
                    // isupgrade was true.
                    if (TextUtils.isEmpty(upgradeBean.app_name) || TextUtils.isEmpty(upgradeBean.version_name)) {
                        return null;
                    }
                    Log.i("UpgradeDataUtil", "parse result   : " + upgradeBean.toString());
                    return upgradeBean;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static UpgradeBean fetchUpgrade(String usn, String tid, String mac, String sver, String hver, String appver) {
        String url = ParameterStore.getInstance().getParameter("ups");
        // Values are appended as given, so a null argument becomes the literal text null in the
        // query.
        url += "?usn=" + usn + "&tid=" + tid
                + "&mac=" + mac + "&sver=" + sver
                + "&hver=" + hver + "&appver=" + appver
                + "&com=" + ParameterStore.getInstance().getParameter("com")
                + "&area=" + ParameterStore.getInstance().getParameter("area");
        // Removes every space in the whole URL, including those inside values, e.g. sver "1.0
        // beta" is sent as 1.0beta.
        url = url.replaceAll(" ", "");
        Log.i("UpgradeDataUtil", "upgrade " + url);
        if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
            url = "http://" + url;
        }
        ResultBean resultBean = HttpClientUtil.fetchResult(url);
        // A missing result, a failed request or a null body all end the lookup with null before
        // any parsing.
        if (null == resultBean || !resultBean.success || null == resultBean.result) {
            return null;
        }
        return parseUpgradeXml(resultBean.result);
    }
}
