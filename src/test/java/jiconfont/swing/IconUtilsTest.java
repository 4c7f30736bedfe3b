/*
 * Checks that IconUtils.addMark draws a red mark in the bottom-left area of an icon. It covers a
 * plain buffered image and each variant of a multi-resolution image. Images of any other kind come
 * back as the same icon, untouched.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.awt.image.MemoryImageSource;
import java.awt.image.MultiResolutionImage;
import java.util.List;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jiconfont.icons.dialog.DialogIcons;

class IconUtilsTest {

    /**
     * A small red mark, so its pixels can be told apart from the transparent base images.
     */
    private static final Theme MARK = Theme.buildTheme(12, Color.RED);

    @BeforeAll
    static void registerFont() {
        Pixels.registerDialogFont();
    }

    private static Rectangle markIn(Image image, int side) {
        BufferedImage marked = (BufferedImage) image;
        Rectangle mark = Pixels.opaqueBounds(marked);
        assertEquals(side, marked.getWidth());
        // The mark must start in the left quarter, end by the middle and lie in the bottom half.
        // For a 32-pixel image that means x below 8, right edge at most 16, and y from 16.
        assertTrue(mark.x < side / 4 && mark.x + mark.width <= side / 2, "left: " + mark);
        assertTrue(mark.y >= side / 2 && mark.y + mark.height <= side, "bottom: " + mark);
        // Every opaque pixel is red, so the mark alone was drawn on the empty base.
        assertEquals(Pixels.count(marked, null, null), Pixels.count(marked, null, Color.RED));
        return mark;
    }

    @Test
    void marksBufferedAndMultiResolutionImagesOnly() {
        ImageIcon single = IconUtils.addMark(new ImageIcon(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB)),
                DialogIcons.UPWARDS_ARROW, MARK);
        markIn(single.getImage(), 32);

        Image multi = new BaseMultiResolutionImage(new BufferedImage(32, 32, BufferedImage.TYPE_INT_ARGB),
                new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB));
        Image marked = IconUtils.addMark(new ImageIcon(multi), DialogIcons.UPWARDS_ARROW, MARK).getImage();
        List<Image> variants = ((MultiResolutionImage) marked).getResolutionVariants();
        Rectangle base = markIn(variants.get(0), 32);
        Rectangle twice = markIn(variants.get(1), 64);
        // The mark in the 64-pixel variant is twice as tall as in the 32-pixel one, within 2
        // pixels, so it scales with each variant.
        assertEquals(base.height * 2, twice.height, 2);

        // A toolkit image from a MemoryImageSource is neither buffered nor multi-resolution, so
        // addMark returns the very same icon.
        Image other = Toolkit.getDefaultToolkit().createImage(new MemoryImageSource(2, 2, new int[4], 0, 2));
        ImageIcon unchanged = new ImageIcon(other);
        assertSame(unchanged, IconUtils.addMark(unchanged, DialogIcons.UPWARDS_ARROW, MARK));
    }
}
