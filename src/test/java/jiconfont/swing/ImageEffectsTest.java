/*
 * Renders one 48-pixel arrow with each effect of Theme.Effect and compares it to the plain
 * rendering. The checks use image size, mirrored column counts, opaque bounds or total opaque
 * pixels, and one check confirms that cloning a theme keeps its effects apart.
 */
package jiconfont.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jiconfont.icons.dialog.DialogIcons;

class ImageEffectsTest {

    @BeforeAll
    static void registerFont() {
        Pixels.registerDialogFont();
    }

    /**
     * Effects are added in argument order to a new theme for each call, so the renderings share no
     * state.
     */
    private static BufferedImage render(Theme.Effect... effects) {
        Theme theme = Theme.buildTheme(48, Color.BLACK);
        for (Theme.Effect effect : effects) {
            theme.addEffect(effect);
        }
        return IconFontSwing.buildSingleImage(DialogIcons.RIGHTWARDS_ARROW, theme);
    }

    @Test
    void effectsReshapeTheRenderedGlyph() {
        BufferedImage plain = render();
        int w = plain.getWidth();
        int h = plain.getHeight();
        Rectangle glyph = Pixels.opaqueBounds(plain);

        BufferedImage rotated = render(Theme.Effect.ROTATE_90);
        // ROTATE_90 swaps width and height.
        assertEquals(h, rotated.getWidth());
        assertEquals(w, rotated.getHeight());

        BufferedImage flipped = render(Theme.Effect.FLIP_H);
        for (int x = 0; x < w; x++) {
            Rectangle column = new Rectangle(x, 0, 1, h);
            Rectangle mirrored = new Rectangle(w - 1 - x, 0, 1, h);
            // Column x of the plain image and column w - 1 - x of the flipped one must hold
            // equally many opaque pixels; for w = 40, column 0 pairs with column 39.
            assertEquals(Pixels.count(plain, column, null), Pixels.count(flipped, mirrored, null), "column " + x);
        }

        BufferedImage compact = render(Theme.Effect.COMPACT);
        // COMPACT crops the image to the glyph's opaque bounds, within one pixel.
        assertEquals(glyph.width, compact.getWidth(), 1);
        assertEquals(glyph.height, compact.getHeight(), 1);

        BufferedImage shadow = render(Theme.Effect.DROP_SHADOW);
        assertEquals(w + 4, shadow.getWidth());
        // The shadow adds 4 pixels on each axis, not only on one side.
        assertEquals(h + 4, shadow.getHeight());

        // An effect added to a clone leaves the original theme as it was.
        Theme theme = Theme.buildTheme(48, Color.BLACK);
        theme.clone().addEffect(Theme.Effect.DROP_SHADOW);
        assertEquals(w, IconFontSwing.buildSingleImage(DialogIcons.RIGHTWARDS_ARROW, theme).getWidth());

        BufferedImage zoomed = render(Theme.Effect.ZOOM_90);
        Rectangle small = Pixels.opaqueBounds(zoomed);
        assertEquals(w, zoomed.getWidth());
        assertEquals(h, zoomed.getHeight());
        // ZOOM_90 shrinks the glyph by about 0.85 toward the top-left corner while keeping the
        // image size. A glyph starting at x = 10 should start near 8.5, within 2 pixels.
        assertEquals(glyph.x * 0.85, small.x, 2);
        assertEquals(glyph.y * 0.85, small.y, 2);
        assertEquals(glyph.width * 0.85, small.width, 2);
        assertEquals(glyph.height * 0.85, small.height, 2);

        // OUTLINE leaves fewer opaque pixels than the plain glyph.
        assertTrue(Pixels.count(render(Theme.Effect.OUTLINE), null, null) < Pixels.count(plain, null, null));
    }
}
