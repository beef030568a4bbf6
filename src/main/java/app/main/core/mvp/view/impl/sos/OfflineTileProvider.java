package app.main.core.mvp.view.impl.sos;

import android.app.Activity;

import com.amap.api.maps.model.UrlTileProvider;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Serves the offline tiles saved on the device: the template takes zoom, x and y.
 */
public class OfflineTileProvider extends UrlTileProvider {
    public final Activity activity;
    public final String template;

    public OfflineTileProvider(Activity activity, int width, int height, String template) {
        super(width, height);
        this.activity = activity;
        this.template = template;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            return new URL(String.format(template, zoom, x, y));
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
