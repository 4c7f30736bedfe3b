/*
 * Checks the text spec read by IconFactory.buildFontImage. An icon is named as Enum.CONSTANT or
 * Font.char; options follow a bar and are separated by semicolons (colour, style, effect, size,
 * position); several icons are joined by commas. Results are compared by size or pixel count
 * against a plain build of the same arrow, not against stored images.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.MultiResolutionImage;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jiconfont.icons.dialog.DialogIcons;

class IconFactoryTest {

    private static final String ARROW = "DialogIcons.UPWARDS_ARROW";

    @BeforeAll
    static void registerFont() {
        // Registration lets this test class draw Dialog glyphs; see Pixels.
        Pixels.registerDialogFont();
    }

    private static BufferedImage build(String spec, float size) {
        // With the single scale 1.0 the result is one BufferedImage, so the cast holds. Two scales
        // give a MultiResolutionImage instead, as tested below.
        return (BufferedImage) IconFactory.buildFontImage(spec, size, 1.0);
    }

    private static int[] pixels(BufferedImage image) {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    @Test
    void optionsSetColourStyleEffectAndSize() {
        BufferedImage plain = build(ARROW, 16);
        int side = plain.getWidth();
        assertEquals(side, plain.getHeight());

        BufferedImage red = build(ARROW + "|#ff0000", 16);
        // Every opaque pixel being exactly red shows that the colour option tints the whole glyph.
        assertEquals(Pixels.count(red, null, null), Pixels.count(red, null, Color.RED));
        assertTrue(Pixels.count(red, null, null) > 0);

        assertTrue(Pixels.count(build(ARROW + "|bold", 16), null, null) > Pixels.count(plain, null, null));
        // The drop shadow widens the image by 4 pixels, the same growth ImageEffectsTest expects.
        assertEquals(side + 4, build(ARROW + "|DROP_SHADOW", 16).getWidth());

        // A size option of 32 overrides the size argument of 16. A width above 1.5 times the
        // 16-pixel side rules out a mere rounding change.
        BufferedImage large = build(ARROW + "|32", 16);
        assertEquals(build(ARROW, 32).getWidth(), large.getWidth());
        assertTrue(large.getWidth() > side * 3 / 2);
    }

    @Test
    void severalIconsAreJoinedByPosition() {
        BufferedImage base = build(ARROW, 16);
        int side = base.getWidth();
        BufferedImage extra = IconFontSwing.buildSingleImage(DialogIcons.UPWARDS_ARROW, Theme.buildTheme(16, Color.BLACK));

        // For Suffix, Prefix, Above and Below, the joined width or height is the sum of both
        // parts, the second measured as a single image.
        assertEquals(side + extra.getWidth(), build(ARROW + "," + ARROW + "|Suffix", 16).getWidth());
        assertEquals(side + extra.getWidth(), build(ARROW + "," + ARROW + "|Prefix", 16).getWidth());
        assertEquals(side + extra.getHeight(), build(ARROW + "," + ARROW + "|Above", 16).getHeight());
        assertEquals(side + extra.getHeight(), build(ARROW + "," + ARROW + "|Below", 16).getHeight());

        // A corner position overlays the second icon inside the first, so the size stays that of
        // the base while the red overlay shows.
        BufferedImage corner = build(ARROW + ",DialogIcons.DOWNWARDS_ARROW|RightBottom;#ff0000", 16);
        assertEquals(side, corner.getWidth());
        assertEquals(side, corner.getHeight());
        assertTrue(Pixels.count(corner, null, Color.RED) > 0);

        // A narrow overlay is placed by its squared copy, so at the right edge it is not cut off.
        int left = Pixels.count(build(ARROW + ",Dialog.I|Left;#ff0000", 16), null, Color.RED);
        assertTrue(left > 0);
        assertEquals(left, Pixels.count(build(ARROW + ",Dialog.I|Right;#ff0000", 16), null, Color.RED));
    }

    @Test
    void fontPrefixTakesACharAnEscapeOrAUnicodeName() {
        int[] plain = pixels(build("Dialog.A", 16));
        assertArrayEquals(plain, pixels(build("Dialog.\\u0041", 16)));
        // A character may be written as itself, as a backslash-u escape, or as its Unicode name
        // with underscores. All three must draw identical pixels.
        assertArrayEquals(plain, pixels(build("Dialog.LATIN_CAPITAL_LETTER_A", 16)));
    }

    @Test
    void badNamesAndSeveralResolutions() {
        // An unknown constant throws, while a part with no dot makes the whole build return null
        // instead.
        assertThrows(IllegalArgumentException.class, () -> build("DialogIcons.NO_SUCH_ARROW", 16));
        assertNull(IconFactory.buildFontImage("NoDot," + ARROW, 16, 1.0));

        Image image = IconFactory.buildFontImage(ARROW, 16, 1.0, 2.0);
        List<Image> variants = assertInstanceOf(MultiResolutionImage.class, image).getResolutionVariants();
        assertEquals(2, variants.size());
        // At scales 1 and 2 the second variant is about twice as wide, within 2 pixels for
        // rounding.
        assertEquals(variants.get(0).getWidth(null) * 2, variants.get(1).getWidth(null), 2);

        // The screen scales stay unchanged however often the default resolutions are used.
        IconFactory.buildFontImage(ARROW, 16);
        assertInstanceOf(BufferedImage.class, IconFactory.buildFontImage(ARROW, 16));
        assertInstanceOf(BufferedImage.class, IconFontSwing.buildImage(DialogIcons.UPWARDS_ARROW, 16));
    }
}
