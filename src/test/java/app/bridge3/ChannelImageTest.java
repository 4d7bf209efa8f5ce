/*
 * Checks the image_converter channel. compressImageForUpload decodes a file, scales it down and
 * writes a JPEG into the cache's today_uploads folder, and convertHeicToPng turns a byte array
 * into PNG bytes. Error codes are checked for a missing path, an unreadable path and missing
 * bytes.
 */
package app.bridge3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChannelImageTest extends ChannelTestBase {
    @Test
    public void compressShrinksToJpegAndConvertGivesPng() throws Exception {
        Bitmap big = Bitmap.createBitmap(4000, 3000, Bitmap.Config.ARGB_8888);
        File source = new File(activity.getCacheDir(), "big.png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals("INVALID_PATH", call("image_converter", "compressImageForUpload").code);
        assertEquals("DECODE_FAILED", call("image_converter", "compressImageForUpload", "path", "/nope.png").code);
        Map<String, Object> done = call("image_converter", "compressImageForUpload", "path", source.getAbsolutePath()).map();
        // The 4000×3000 source comes back as 1920×1440: the long side is brought to 1920 and the
        // 4:3 ratio is kept (3000 × 1920 / 4000 = 1440).
        assertEquals(1920, done.get("width"));
        assertEquals(1440, done.get("height"));
        File jpeg = new File((String) done.get("path"));
        assertEquals(new File(activity.getCacheDir(), "today_uploads"), jpeg.getParentFile());
        assertEquals(jpeg.length(), done.get("byteLength"));
        byte[] head = java.nio.file.Files.readAllBytes(jpeg.toPath());
        // A JPEG file starts with the bytes 0xFF 0xD8, so these two bytes confirm the output
        // format and not just the extension.
        assertTrue((head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8);

        ByteArrayOutputStream small = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, small);
        byte[] png = (byte[]) call("image_converter", "convertHeicToPng", "bytes", small.toByteArray()).value;
        // A PNG signature has the letters P, N and G at positions 1 to 3.
        assertTrue(png.length > 8 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
        assertEquals("DECODE_FAILED", call("image_converter", "convertHeicToPng").code);
    }
}
