package com.syravel.weex.utils;

/**
 * Wraps an HTML fragment from the backend into a page that fits the screen's width.
 */
public class HtmlUtil {

    public static String getHtmlData(String body) {
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}</style>"
                + "</head><body>" + body + "</body></html>";
    }
}
