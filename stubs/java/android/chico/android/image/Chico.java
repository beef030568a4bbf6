// Stand-in for the image picker's Chico (android.chico.android.image): builds a pick request and
// starts ChicoActivity for a result; the result Intent carries the picked paths as the string
// list extra "output".
package android.chico.android.image;

import android.app.Activity;
import android.chico.android.image.util.MimeType;
import android.chico.android.image.util.SelectMode;
import android.content.Intent;

public class Chico {

    private final Activity activity;
    private boolean crop;
    private int requestCode;

    private Chico(Activity activity) {
        this.activity = activity;
    }

    public static Chico with(Activity activity) {
        return new Chico(activity);
    }

    /** Only images are picked. */
    public Chico mimeType(MimeType mimeType) {
        return this;
    }

    /** Only one image is picked. */
    public Chico selectMode(SelectMode selectMode) {
        return this;
    }

    /** There is no camera here: ChicoActivity makes the picture. */
    public Chico camera(boolean camera) {
        return this;
    }

    public Chico crop(boolean crop) {
        this.crop = crop;
        return this;
    }

    public Chico result(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        activity.startActivityForResult(new Intent(activity, ChicoActivity.class).putExtra(ChicoActivity.EXTRA_CROP, crop), requestCode);
    }
}
