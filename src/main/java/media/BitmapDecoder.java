/*
 * Decodes an image stream into a bitmap, rewinding streams that support marks first and returning
 * null when decoding runs out of memory.
 */
package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

	public static Bitmap decode(InputStream stream) {
		
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Two bytes per pixel, with no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		try {
			
			if (stream.markSupported()) {
				stream.reset();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			return BitmapFactory.decodeStream(stream, null, options);
			
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
