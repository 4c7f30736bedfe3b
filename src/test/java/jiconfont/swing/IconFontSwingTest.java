/*
 * Checks the single-font builders in IconFontSwing, one badge composition, and the family names
 * that tie the icon enums to their font definitions. Every enum character is also checked against
 * the font file it names.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jiconfont.IconCode;
import jiconfont.IconFont;
import jiconfont.icons.dialog.DialogIcons;
import jiconfont.icons.font_awesome.FontAwesome5;
import jiconfont.icons.font_awesome.FontAwesomeSolid5;
import jiconfont.icons.google_material_design_icons.GoogleMaterialDesignIcons;

class IconFontSwingTest {

    @BeforeAll
    static void registerFont() {
        Pixels.registerDialogFont();
    }

    @Test
    void buildsIconLabelAndButtonFromARegisteredFont() {
        // Dialog is registered before all tests, so buildFont returns it here.
        Font dialog = IconFontSwing.buildFont("Dialog");
        ImageIcon icon = (ImageIcon) IconFontSwing.buildIcon(dialog, '\u2191', Theme.buildTheme(24, Color.RED));
        BufferedImage image = (BufferedImage) icon.getImage();
        assertTrue(Pixels.count(image, null, Color.RED) > 20);
        // Over 20 red pixels, and no opaque pixel of any other colour, means the theme colour
        // reached the whole glyph.
        assertEquals(Pixels.count(image, null, null), Pixels.count(image, null, Color.RED));

        JLabel label = IconFontSwing.buildLabel(DialogIcons.UPWARDS_ARROW, Theme.buildTheme(20, Color.BLUE));
        // A label carries the glyph as text in the family's font, with the theme's size and
        // colour, rather than as an image.
        assertEquals("\u2191", label.getText());
        assertEquals("Dialog", label.getFont().getFamily());
        assertEquals(20f, label.getFont().getSize2D());
        assertEquals(Color.BLUE, label.getForeground());

        // A button built with default settings has a square preferred size.
        Dimension size = IconFontSwing.buildButton(DialogIcons.UPWARDS_ARROW).getPreferredSize();
        assertEquals(size.height, size.width);
    }

    @Test
    void badgeKeepsTheMainSizeAndSitsInTheBottomRightCorner() {
        Theme theme = Theme.buildTheme(40, Color.BLACK);
        // A 16-pixel red badge is laid on a 40-pixel black icon.
        BufferedImage badged = (BufferedImage) IconFontSwing.buildImage(DialogIcons.LEFT_RIGHT_ARROW, theme,
                DialogIcons.DOWNWARDS_ARROW, Theme.buildTheme(16, Color.RED));
        BufferedImage plain = IconFontSwing.buildSingleImage(DialogIcons.LEFT_RIGHT_ARROW, theme);
        int w = badged.getWidth();
        int h = badged.getHeight();
        assertEquals(plain.getWidth(), w);
        assertEquals(plain.getHeight(), h);
        // Red appears in the bottom-right quarter and never in the top-left one. The quarter is
        // built as w - w / 2 wide, so an odd width such as 41 still covers the last column (41 -
        // 20 = 21).
        assertTrue(Pixels.count(badged, new Rectangle(w / 2, h / 2, w - w / 2, h - h / 2), Color.RED) > 10);
        assertEquals(0, Pixels.count(badged, new Rectangle(0, 0, w / 2, h / 2), Color.RED));
    }

    @Test
    void loadingCheckRefusesTestCallersWhileEnumsNameLoadableFonts() throws Exception {
        // buildFont gives null for FontAwesome5 when called from here, but returns the Dialog font
        // registered for this test class.
        assertNull(IconFontSwing.buildFont("FontAwesome5"));
        assertEquals("Dialog", IconFontSwing.buildFont("Dialog").getFamily());

        // Parallel arrays: index i pairs an icon enum with its font definition, and that enum's
        // first constant supplies the family to compare.
        IconCode[][] enums = {FontAwesome5.values(), FontAwesomeSolid5.values(), GoogleMaterialDesignIcons.values()};
        IconFont[] fonts = {FontAwesome5.getIconFont(), FontAwesomeSolid5.getIconFont(),
            GoogleMaterialDesignIcons.getIconFont()};
        for (int i = 0; i < fonts.length; i++) {
            String family = enums[i][0].getFontFamily();
            assertEquals(family, fonts[i].getFontFamily());
            assertEquals(family, IconFontSwing.getIconFont(family).getFontFamily());
            // Each font file is read from the class path, and canDisplay is tried on every
            // constant's character, so a code the file lacks fails with its qualified name.
            try (InputStream in = getClass().getResourceAsStream(fonts[i].getFontPath())) {
                Font font = Font.createFont(Font.TRUETYPE_FONT, in);
                for (IconCode code : enums[i]) {
                    assertTrue(font.canDisplay(code.getUnicode()), family + "." + code.name());
                }
            }
        }
    }
}
