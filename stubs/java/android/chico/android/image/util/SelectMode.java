// Stand-in for the image picker's SelectMode (android.chico.android.image.util): how many files are picked.
package android.chico.android.image.util;

public enum SelectMode {
    MODE_SINGLE
}
