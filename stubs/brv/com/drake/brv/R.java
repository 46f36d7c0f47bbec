// Stand-in for the BRV library's R class (com.drake.brv.R): the attr the app names, equal to AppCompat's theme attr.
package com.drake.brv;

public final class R {
  public static final class attr {
    public static final int colorPrimary = androidx.appcompat.R.attr.colorPrimary;
  }
}
