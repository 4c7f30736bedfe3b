package jiconfont.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Test helpers: the font registration that lets a test caller draw glyphs, and pixel counts.
 */
final class Pixels {

    private Pixels() {
    }

    static void registerDialogFont() {
        // Registering a Dialog font lets the tests draw the Dialog glyphs.
        IconFontSwing.registerFont(new Font("Dialog", Font.PLAIN, 12));
    }

    /**
     * Counts the pixels with alpha above 128, or those of them in exactly the given colour when it
     * is not null, inside the region (the whole image when null).
     */
    static int count(BufferedImage image, Rectangle region, Color colour) {
        // A given region is not clipped, so it must lie inside the image or getRGB throws.
        Rectangle area = region == null ? new Rectangle(image.getWidth(), image.getHeight()) : region;
        int count = 0;
        for (int y = area.y; y < area.y + area.height; y++) {
            for (int x = area.x; x < area.x + area.width; x++) {
                int argb = image.getRGB(x, y);
                // Alpha is the top byte, and only values above 128 count, so faint antialiased
                // edges are skipped. The colour test compares RGB only.
                if (colour == null ? (argb >>> 24) > 128 : (argb >>> 24) > 128 && (argb & 0xffffff) == (colour.getRGB() & 0xffffff)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the bounds of the pixels with alpha above 128.
     */
    static Rectangle opaqueBounds(BufferedImage image) {
        // Stays null when no pixel is opaque enough, so a blank image gives null.
        Rectangle bounds = null;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if ((image.getRGB(x, y) >>> 24) > 128) {
                    Rectangle pixel = new Rectangle(x, y, 1, 1);
                    bounds = bounds == null ? pixel : bounds.union(pixel);
                }
            }
        }
        return bounds;
    }
}
