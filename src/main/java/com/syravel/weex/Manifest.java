package com.syravel.weex;

public final class Manifest {
  public static final class permission {
    /**
     * The value embeds the application id com.syravel.weex.
     */
    public static final String weex="getui.permission.GetuiService.com.youtu.weex";
  }
}
