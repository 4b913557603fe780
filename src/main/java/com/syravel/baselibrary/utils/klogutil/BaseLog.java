/*
 * Writes a message to the Android log in pieces of at most 4000 characters, at a level picked by
 * an integer type code: printDefault cuts the text and printSub chooses the Log method for each
 * piece.
 */
package com.syravel.baselibrary.utils.klogutil;

import android.util.Log;

public class BaseLog {
    private static final int MAX_LENGTH = 4000;

    public static void printDefault(int type, String tag, String msg) {
        int index = 0;
        int length = msg.length();
        // Example: 9000 characters give countOfSub 2, printing [0,4000), [4000,8000) and then the
        // 1000-character rest; an exact multiple such as 8000 ends with an empty piece.
        int countOfSub = length / MAX_LENGTH;
        int start = 0;
        if (countOfSub > 0) {
            while (index < countOfSub) {
                int end = start + MAX_LENGTH;
                String sub = msg.substring(start, end);
                printSub(type, tag, sub);
                start = end;
                index++;
            }
            printSub(type, tag, msg.substring(start, length));
        } else {
            printSub(type, tag, msg);
        }
    }


    /**
     * Codes 1 to 6 run from verbose to wtf; any other code prints nothing.
     */
    private static void printSub(int type, String tag, String msg) {
        switch (type) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
                break;
            case 6:
                Log.wtf(tag, msg);
                break;
        }
    }

}
