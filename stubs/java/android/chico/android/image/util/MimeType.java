// Stand-in for the image picker's MimeType (android.chico.android.image.util): the kind of file picked.
package android.chico.android.image.util;

public enum MimeType {
    IMAGE
}
