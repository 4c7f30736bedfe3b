/*
 * Checks that a lazy icon reports an estimated size until its image is built, then the real size,
 * and the estimate again after invalidate.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Image;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class LazyIconTest {

    @BeforeAll
    static void registerFont() {
        Pixels.registerDialogFont();
    }

    @Test
    void estimatesUntilCreatedAndAgainAfterInvalidate() {
        String spec = "DialogIcons.UPWARDS_ARROW,DialogIcons.DOWNWARDS_ARROW|Suffix,DialogIcons.LEFTWARDS_ARROW|Suffix";
        ImageIcon icon = IconFactory.buildLazyFontIcon(spec, 16);
        // The estimate is 18 by 18 for the first icon plus 16 in width for each suffixed one: 18 +
        // 2 * 16 = 50.
        assertEquals(18 + 2 * 16, icon.getIconWidth());
        assertEquals(18, icon.getIconHeight());

        // getImage builds the image, after which the reported size matches an eager build of the
        // same spec.
        Image image = icon.getImage();
        Image built = IconFactory.buildFontImage(spec, 16);
        assertEquals(built.getWidth(null), image.getWidth(null));
        assertEquals(built.getWidth(null), icon.getIconWidth());
        assertEquals(built.getHeight(null), icon.getIconHeight());

        ((LazyIcon) icon).invalidate();
        assertEquals(18 + 2 * 16, icon.getIconWidth());
        assertEquals(18, icon.getIconHeight());
    }
}
