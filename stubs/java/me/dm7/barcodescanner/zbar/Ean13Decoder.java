// Stand-in for the native ZBar decoder of me.dm7.barcodescanner:zbar 1.8.4 (see BarcodeFormat):
// reads an EAN-13 barcode (books carry their ISBN as one) from the luminance plane of a camera
// preview frame. Like ZBar with every format enabled, a code starting 978 is reported as ISBN10
// (10 characters, with the ISBN-10 check character), 979 as ISBN13, any other as EAN13.
package me.dm7.barcodescanner.zbar;

import java.util.ArrayList;

class Ean13Decoder {

    /** widths (module counts) of the L codes of the digits 0-9; R codes have the same widths */
    private static final int[][] L = {
            {3, 2, 1, 1}, {2, 2, 2, 1}, {2, 1, 2, 2}, {1, 4, 1, 1}, {1, 1, 3, 2},
            {1, 2, 3, 1}, {1, 1, 1, 4}, {1, 3, 1, 2}, {1, 2, 1, 3}, {3, 1, 1, 2}};
    /** parity of the six left digits (bit set = G code), by first digit */
    private static final int[] FIRST = {0x00, 0x0B, 0x0D, 0x0E, 0x13, 0x19, 0x1C, 0x15, 0x16, 0x1A};

    /**
     * @param y the frame's luminance, width * height bytes (NV21 and Y800 both start with it)
     * @return the decoded barcode, or null
     */
    static Result decode(byte[] y, int width, int height) {
        for (int i = 1; i < 8; i++) {
            int[] row = new int[width];
            int r = height * (i % 2 == 0 ? 8 - i / 2 : 8 + i / 2) / 16;
            for (int x = 0; x < width; x++) row[x] = y[r * width + x] & 0xff;
            Result result = decodeLine(row);
            if (result != null) return result;
            int[] column = new int[height];
            int c = width * (i % 2 == 0 ? 8 - i / 2 : 8 + i / 2) / 16;
            for (int z = 0; z < height; z++) column[z] = y[z * width + c] & 0xff;
            result = decodeLine(column);
            if (result != null) return result;
        }
        return null;
    }

    static Result decodeLine(int[] line) {
        int min = 255, max = 0;
        for (int v : line) {
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        if (max - min < 40) return null;
        int threshold = (min + max) / 2;
        // run lengths, starting with the first dark run
        ArrayList<Integer> runs = new ArrayList<>();
        int i = 0;
        while (i < line.length && line[i] >= threshold) i++;
        while (i < line.length) {
            boolean dark = line[i] < threshold;
            int start = i;
            while (i < line.length && (line[i] < threshold) == dark) i++;
            runs.add(i - start);
        }
        int[] forward = new int[runs.size()];
        int[] backward = new int[runs.size()];
        for (int k = 0; k < forward.length; k++) {
            forward[k] = runs.get(k);
            backward[forward.length - 1 - k] = runs.get(k);
        }
        // even indexes of forward are bars; backward starts with a bar only when the count is odd
        for (int s = 0; s + 59 <= forward.length; s += 2) {
            String code = decodeRuns(forward, s);
            if (code != null) return toResult(code);
        }
        for (int s = backward.length % 2 == 1 ? 0 : 1; s + 59 <= backward.length; s += 2) {
            String code = decodeRuns(backward, s);
            if (code != null) return toResult(code);
        }
        return null;
    }

    /** 59 runs from s (a bar): guard, 6 digits, middle guard, 6 digits, guard */
    private static String decodeRuns(int[] runs, int s) {
        double module = (runs[s] + runs[s + 1] + runs[s + 2]) / 3.0;
        if (!near(runs[s], module) || !near(runs[s + 1], module) || !near(runs[s + 2], module)) return null;
        StringBuilder digits = new StringBuilder();
        int parity = 0;
        int p = s + 3;
        for (int d = 0; d < 12; d++) {
            if (d == 6) {
                for (int k = 0; k < 5; k++) {
                    if (!near(runs[p + k], module)) return null;
                }
                p += 5;
            }
            int[] widths = modules(runs, p);
            if (widths == null) return null;
            int digit = find(widths, false);
            if (digit < 0 && d < 6) {
                digit = find(widths, true);
                if (digit >= 0) parity |= 1 << (5 - d);
            }
            if (digit < 0) return null;
            digits.append(digit);
            p += 4;
        }
        int first = -1;
        for (int k = 0; k < 10; k++) {
            if (FIRST[k] == parity) first = k;
        }
        if (first < 0) return null;
        String code = first + digits.toString();
        int sum = 0;
        for (int k = 0; k < 13; k++) {
            sum += (code.charAt(k) - '0') * (k % 2 == 0 ? 1 : 3);
        }
        return sum % 10 == 0 ? code : null;
    }

    private static boolean near(int run, double module) {
        return run > module * 0.5 && run < module * 1.6;
    }

    /** the four runs of a digit as module counts adding up to 7 */
    private static int[] modules(int[] runs, int p) {
        int total = runs[p] + runs[p + 1] + runs[p + 2] + runs[p + 3];
        int[] widths = new int[4];
        int sum = 0;
        for (int k = 0; k < 4; k++) {
            widths[k] = Math.max(1, Math.min(4, Math.round(runs[p + k] * 7f / total)));
            sum += widths[k];
        }
        return sum == 7 ? widths : null;
    }

    private static int find(int[] widths, boolean reversed) {
        for (int digit = 0; digit < 10; digit++) {
            boolean match = true;
            for (int k = 0; k < 4; k++) {
                if (L[digit][reversed ? 3 - k : k] != widths[k]) match = false;
            }
            if (match) return digit;
        }
        return -1;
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
