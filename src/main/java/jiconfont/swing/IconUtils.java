package jiconfont.swing;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.AbstractMultiResolutionImage;
import java.awt.image.BaseMultiResolutionImage;
import java.awt.image.BufferedImage;
import java.util.List;

import javax.swing.ImageIcon;

import jiconfont.IconCode;

/**
 * Utilities to add decorations and marks to existing icons
 *
 */
public class IconUtils {

    /**
     * Adds an icon mark in the bottom left corner of the icon
     *
     * @param fileIcon the original icon
     * @param icon the icon mark as a font char
     * @param theme - the icon mark theme
     * @return the new icon with the added mark
     */
    public static ImageIcon addMark(ImageIcon fileIcon, IconCode icon, Theme theme) {
        // Only BufferedImage and AbstractMultiResolutionImage images get a mark. Any other image
        // type returns the original icon unchanged.
        Image fileImage = fileIcon.getImage();
        if (fileImage instanceof BufferedImage) {
            Image markedImage = drawMark(fileImage, icon, theme);
            return new ImageIcon(markedImage);
        } else if (fileImage instanceof AbstractMultiResolutionImage) {
            AbstractMultiResolutionImage multiImage = (AbstractMultiResolutionImage) fileImage;
            List<Image> images = multiImage.getResolutionVariants();
            Image[] markedImages = new Image[images.size()];
            // The main image is the one with the ratio of 1
            int mainImageIx = 0;
            for (int i = 0; i < images.size(); i++) {
                Image scaledFileImage = images.get(i);
                // The variant width over the base width scales the mark, e.g. a 32px variant of a
                // 16px base turns mark size 8 into 16. The variant with ratio exactly 1 becomes
                // the base, or index 0 if there is none.
                float ratio = ((float) scaledFileImage.getWidth(null)) / multiImage.getWidth(null);
                if (ratio == 1) {
                    mainImageIx = i;
                }
                Theme scaledTheme = theme.clone();
                scaledTheme.setSize(theme.getSize() * ratio);
                markedImages[i] = drawMark(scaledFileImage, icon, scaledTheme);
            }
            BaseMultiResolutionImage newMultiImage = new BaseMultiResolutionImage(mainImageIx, markedImages);
            return new ImageIcon(newMultiImage);
        }
        return fileIcon;
    }

    /**
     * The result is always ARGB at the source size. The mark sits at the left and is
     * bottom-aligned, clamped to the top when it is taller than the image.
     */
    private static Image drawMark(Image fileImage, IconCode icon, Theme theme) {
        BufferedImage markedImage = new BufferedImage(fileImage.getWidth(null), fileImage.getHeight(null), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g2d = markedImage.createGraphics();
        g2d.drawImage(fileImage, 0, 0, null);
        // Draw the mark in the bottom left corner
        BufferedImage icon2d = IconFontSwing.buildSingleImage(icon, theme);
        g2d.drawImage(icon2d, 0, Math.max(0, (markedImage.getHeight() - icon2d.getHeight(null))), null);
        g2d.dispose();
        return markedImage;
    }
}
