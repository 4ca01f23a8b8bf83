package com.hk.cydara.anywhere.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.base.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows a text with &lt;a href='...' ...&gt;label&lt;/a&gt; links in a TextView; a tap on a label
 * calls onLinkClick with the href and the link's other attributes (null when it has none).
 */
public abstract class HtmlLinkHandler {
    private static final Pattern LINK = Pattern.compile("<a\\s+([^>]*)>(.*?)</a>", Pattern.DOTALL);
    private static final Pattern ATTRIBUTE = Pattern.compile("([\\w-]+)\\s*=\\s*['\"]([^'\"]*)['\"]");

    private final List<Map<String, String>> links = new ArrayList<Map<String, String>>();

    public abstract void onLinkClick(View view, String url, Map<String, String> attributeMap);

    public static void openUrl(Context context, String url) {
        Util.openUrl(context, url);
    }

    /** The links of the last text set: each one's attributes, with its label under "text". */
    public List<Map<String, String>> getLinks() {
        return links;
    }

    public void setLinkText(TextView textView, String text) {
        links.clear();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = LINK.matcher(text);
        int last = 0;
        while (matcher.find()) {
            builder.append(text, last, matcher.start());
            String label = matcher.group(2);
            final Map<String, String> attributes = new HashMap<String, String>();
            Matcher attribute = ATTRIBUTE.matcher(matcher.group(1));
            while (attribute.find()) {
                attributes.put(attribute.group(1), attribute.group(2));
            }
            final String url = attributes.remove("href");
            Map<String, String> link = new HashMap<String, String>(attributes);
            link.put("href", url);
            link.put("text", label);
            links.add(link);

            int start = builder.length();
            builder.append(label);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    onLinkClick(widget, url, attributes.isEmpty() ? null : attributes);
                }
            }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            last = matcher.end();
        }
        builder.append(text, last, text.length());
        textView.setText(builder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
