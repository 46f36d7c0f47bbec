/*
 * Holds integer ids for data binding variables, which InnerBrLookup maps back to names.
 */
package cn.garberio.app.foundation;

public class BR {

    public static final int _all = 0;

    public static final int item = 1;

    public static final int m = 2;

    public static final int tips = 3;

    public static final int title = 4;

    public static final int view = 5;
}
