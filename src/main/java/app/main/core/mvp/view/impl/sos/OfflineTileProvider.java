package app.main.core.mvp.view.impl.sos;

import android.content.Context;

import com.amap.api.maps.model.UrlTileProvider;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 离线瓦片: names the downloaded tile file for each tile, from a template with three %d for
 * zoom, x and y (the folders the download service writes); tiles not downloaded give null.
 */
public class OfflineTileProvider extends UrlTileProvider {
    public final Context context;
    public final String template;

    public OfflineTileProvider(Context context, int width, int height, String template) {
        super(width, height);
        this.context = context;
        this.template = template;
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        try {
            URL url = new URL(String.format(template, zoom, x, y));
            return new File(url.getPath()).exists() ? url : null;
        } catch (MalformedURLException e) {
            return null;
        }
    }
}
