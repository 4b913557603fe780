/*
 * Builds one message from the caller's stack frame and the given objects, then hands it with a
 * level and a tag to BaseLog.printDefault.
 */
package com.syravel.baselibrary.utils.klogutil;

/**
 * Logs with a header that names the caller's file, line and method, in BaseLog's pieces.
 */
public final class KLog {

    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    private static final int D = 2;
    private static final int I = 3;
    private static final int E = 5;

    private KLog() {
    }

    public static void d(String tag, Object... objects) {
        print(D, tag, objects);
    }

    public static void i(Object msg) {
        print(I, null, msg);
    }

    public static void i(String tag, Object... objects) {
        print(I, tag, objects);
    }

    public static void e(Object msg) {
        print(E, null, msg);
    }

    /**
     * The frame index holds only when print is called straight from one of the public methods; one
     * more call layer would name the wrong caller.
     */
    private static void print(int type, String tag, Object... objects) {
        // [0] getStackTrace, [1] print, [2] the public method, [3] its caller.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        // Without a tag, the caller's simple class name is used: "a.b.Foo" gives "Foo", and a
        // nested class keeps its "$" part.
        if (tag == null) {
            String className = caller.getClassName();
            tag = className.substring(className.lastIndexOf('.') + 1);
        }
        StringBuilder msg = new StringBuilder("[ (").append(caller.getFileName()).append(':')
                .append(caller.getLineNumber()).append(")#").append(caller.getMethodName()).append(" ] ");
        for (Object object : objects) {
            msg.append(object).append(' ');
        }
        // The objects are joined with spaces and trim drops the last space, e.g. "[
        // (Foo.java:12)#bar ] x 5".
        BaseLog.printDefault(type, tag, msg.toString().trim());
    }
}
