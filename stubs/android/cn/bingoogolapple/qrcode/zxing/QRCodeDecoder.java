/* Stand-in for BGA QRCode (not served): decodes a QR code in a picture file with zxing core. Pixels
   come from BitmapFactory; where that gives no readable pixels (plain Robolectric), from ImageIO. */
package cn.bingoogolapple.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.EnumMap;
import java.util.Map;

public class QRCodeDecoder {
    /** The text of the code in the picture, or null. */
    public static String syncDecodeQRCode(String picturePath) {
        if (picturePath == null) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(picturePath);
        if (bitmap != null) {
            int w = bitmap.getWidth(), h = bitmap.getHeight();
            int[] pixels = new int[w * h];
            bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
            String text = decode(w, h, pixels);
            if (text != null) return text;
        }
        try {
            BufferedImage image = javax.imageio.ImageIO.read(new File(picturePath));
            if (image == null) return null;
            int w = image.getWidth(), h = image.getHeight();
            return decode(w, h, image.getRGB(0, 0, w, h, null, 0, w));
        } catch (Throwable e) {
            return null;
        }
    }

    private static String decode(int w, int h, int[] pixels) {
        if (w <= 0 || h <= 0) return null;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))), hints).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
