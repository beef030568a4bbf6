// Stand-in for the image picker's picking screen (android.chico.android.image): with no album or
// camera to pick from, it draws a picture, writes it as a PNG into the cache directory (square
// when cropping was asked for) and returns its path in the "output" list.
package android.chico.android.image;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ChicoActivity extends Activity {

    static final String EXTRA_CROP = "crop";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean crop = getIntent().getBooleanExtra(EXTRA_CROP, false);
        Bitmap bitmap = Bitmap.createBitmap(crop ? 192 : 256, 192, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(70, 130, 180));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(255, 215, 0));
        canvas.drawCircle(bitmap.getWidth() / 2f, 96, 60, paint);
        File file;
        try {
            file = File.createTempFile("chico_", ".png", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("output", paths));
        finish();
    }
}
