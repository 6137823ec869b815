/*
 * Turns a bitmap into per-channel colour histograms for the similar-photo comparison. The picture
 * is read one row at a time, and the counts are divided by the pixel count.
 */
package imaging;

import android.graphics.Bitmap;

/**
 * Image features for the similar-photo scan.
 */
public class ImageFeatures {
    public static final FeatureExtractor featureExtractor = new FeatureExtractor();

    /**
     * Colour histograms: one row per channel (red, green, blue), each normalized to sum 1. Two
     * photos compare by the Bhattacharyya coefficient, sum of sqrt(a*b) per channel, averaged.
     */
    public static class FeatureExtractor {
        public static final int BINS = 32;

        public double[][] extract(Bitmap bitmap) {
            double[][] hist = new double[3][BINS];
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // A buffer one row wide, so memory stays at the width of the image rather than the
            // whole picture.
            int[] pixels = new int[width];
            long count = 0;
            for (int y = 0; y < height; y++) {
                bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    int c = pixels[x];
                    // Each 0..255 channel value falls into one of 32 bins of eight values. For
                    // example, a red of 200 gives 200*32/256 = 25.
                    hist[0][((c >> 16) & 0xff) * BINS / 256]++;
                    hist[1][((c >> 8) & 0xff) * BINS / 256]++;
                    hist[2][(c & 0xff) * BINS / 256]++;
                    count++;
                }
            }
            // An empty bitmap leaves all bins at zero rather than dividing by zero.
            if (count > 0) {
                for (double[] channel : hist) {
                    for (int i = 0; i < BINS; i++) {
                        channel[i] /= count;
                    }
                }
            }
            return hist;
        }
    }
}
