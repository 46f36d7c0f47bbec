// Stand-in for Mojito's resource class (net.mikaelzero.mojito.R): color.transparent points at Android's transparent colour.
package net.mikaelzero.mojito;

public final class R {
    public static final class color {
        public static final int transparent = android.R.color.transparent;
    }
}
