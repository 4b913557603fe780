/*
 * Re-indents a JSON object or array string with four spaces, then logs it at debug level line by
 * line between two border lines from KLogUtil.printLine, with headString as the first line inside.
 */
package com.syravel.baselibrary.utils.klogutil;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonLog {


    public static void printJson(String tag, String msg, String headString) {

        String message;

        try {
            // Only text starting with { or [ is parsed; any other text, or text that fails to
            // parse, is logged as given.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        KLogUtil.printLine(tag, true);
        message = headString + KLog.LINE_SEPARATOR + message;
        // Each line is logged on its own with a border prefix, so the indented layout stays
        // visible.
        String[] lines = message.split(KLog.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(tag, "\u2551 " + line);
        }
        KLogUtil.printLine(tag, false);
    }

}
