// Stand-in for the native ZBar decoder of me.dm7.barcodescanner:zbar 1.8.4 (see BarcodeFormat):
// hands the luminance plane of a camera preview frame to ZXing's EAN-13 reader (books carry their
// ISBN as one), across and, turned, along the frame. Like ZBar with every format enabled, a code
// starting 978 is reported as ISBN10 (10 characters, with the ISBN-10 check character), 979 as
// ISBN13, any other as EAN13.
package me.dm7.barcodescanner.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.EAN13Reader;

class Ean13Decoder {

    /**
     * @param y the frame's luminance, width * height bytes (NV21 and Y800 both start with it)
     * @return the decoded barcode, or null
     */
    static Result decode(byte[] y, int width, int height) {
        // a planar frame can't be turned by ZXing: the turned frame is a copy, a quarter turn round
        byte[] turned = new byte[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                turned[col * height + height - 1 - row] = y[row * width + col];
            }
        }
        for (LuminanceSource turn : new LuminanceSource[]{new PlanarYUVLuminanceSource(y, width, height, 0, 0, width, height, false),
                new PlanarYUVLuminanceSource(turned, height, width, 0, 0, height, width, false)}) {
            try {
                return toResult(new EAN13Reader().decode(new BinaryBitmap(new HybridBinarizer(turn))).getText());
            } catch (ReaderException e) {
                // no barcode this way round
            }
        }
        return null;
    }

    private static Result toResult(String ean) {
        Result result = new Result();
        if (ean.startsWith("978")) {
            String body = ean.substring(3, 12);
            int sum = 0;
            for (int k = 0; k < 9; k++) sum += (body.charAt(k) - '0') * (10 - k);
            int check = (11 - sum % 11) % 11;
            result.setContents(body + (check == 10 ? "X" : String.valueOf(check)));
            result.setBarcodeFormat(BarcodeFormat.ISBN10);
        } else {
            result.setContents(ean);
            result.setBarcodeFormat(ean.startsWith("979") ? BarcodeFormat.ISBN13 : BarcodeFormat.EAN13);
        }
        return result;
    }
}
