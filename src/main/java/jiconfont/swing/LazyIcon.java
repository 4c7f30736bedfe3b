package jiconfont.swing;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads lazily an Icon based on the icon name and size.
 * <p>Lazy code is created so the performance is not impacted if the icon is not drawn.
 *
 */
public class LazyIcon extends ImageIcon {

	/**
	 * Null until the first paint or getImage, and again after invalidate.
	 */
	private Icon delegate;
	private String iconNames;
	private float size;
	private int width;
	private int height;
        
    /**
     * Creates a new lazy icon with an icon name and size.
     *
     * @param iconNames a string starting with the icon font name, then the icon name.
     * <p>Each |Prefix or |Suffix widens the initial icon size by the size,
     * each |Above or |Below makes it higher by the size.
     * @param size of the icon in points
     */
    public LazyIcon(String iconNames, float size) {
        // These are estimates used before the icon exists. For example, "FontAwesome..." at size
        // 16 gives 18, then (int)(18*1.1) = 19, and each "|Suffix" adds 16.
        this.iconNames = iconNames;
        this.size = size;
        // Initial size with a border of 2 pixels until the icon is created
        width = (int)size + 2;
        height = (int)size + 2;
        // Make icon a bit bigger for FontAwesome
        if (this.iconNames.startsWith("FontAwesome")) {
            width = (int)(width * 1.1);
            height = (int)(height * 1.1);
        }
        width += size * countOccurrences("|Suffix");
        width += size * countOccurrences("|Prefix");
        height += size * countOccurrences("|Below");
        height += size * countOccurrences("|Above");
	// Evaluate whether fonts may be loaded with the calling stack of the constructor
	IconFontSwing.isFontLoadingAllowed();
    }

    /**
     * Paints the icon.
     *
     * @param c - the component the icon is painted on; can be null
     * @param g - the graphics context
     * @param x - the X coordinate of the icon's top-left corner
     * @param y - the Y coordinate of the icon's top-left corner
     */
    @Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// Created on first paint. After that, width and height come from the real image, so layout
		// may change once it is drawn.
		if (delegate == null) {
			delegate = createIcon();
		}
		delegate.paintIcon(c, g, x, y);
	}

    @Override
	public int getIconWidth() {
		if (delegate == null) {
			return width;
		} else {
			return delegate.getIconWidth();
		}
	}

    @Override
	public int getIconHeight() {
		if (delegate == null) {
			return height;
		} else {
			return delegate.getIconHeight();
		}
	}

    @Override
	public Image getImage() {
		if (delegate == null) {
			delegate = createIcon();
		}
		// An ImageIcon delegate returns its image directly. Any other Icon is painted into a new
		// ARGB image of its size.
		if (delegate instanceof ImageIcon) {
			return ((ImageIcon)delegate).getImage();
		}
		BufferedImage image = new BufferedImage(delegate.getIconWidth(), delegate.getIconHeight(),
													BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		try {
			delegate.paintIcon(null, g, 0, 0);
		} finally {
			g.dispose();
		}
		return image;
	}

	/**
	 * Returns the icon wrapped by this LazyIcon.
	 *
	 * @return the created icon, or null if it is not created yet.
	 */
	protected Icon getIcon() {
		return delegate;
	}
	
	/**
	 * Counts non-overlapping occurrences, e.g. "x|Above|Above" counts 2 for "|Above".
	 */
	private int countOccurrences(String fragment) {
		int count = 0;
		int start = 0;
		while (start != -1) {
			int idx = iconNames.indexOf(fragment, start);
			if (idx != -1) {
				count++;
				start = idx + fragment.length();
			} else {
				start = idx;
			}
		}
		return count;
	}

	/**
     * Creates the icon (typically when drawn).
     *
     * @return the newly created icon
     */
    protected Icon createIcon() {
        Image img = IconFactory.buildFontImage(iconNames, size);
        // A null image is replaced by a transparent square, e.g. size 16.5 gives 16x16. A size
        // below 1 makes BufferedImage throw.
        if (img == null) {
            img = new BufferedImage((int) size, (int) size, BufferedImage.TYPE_INT_ARGB);
        }
        return new ImageIcon(img);
    }

    /**
     * Invalidates the icon and the icon will be recreated next time the icon is
     * painted.
     */
    public void invalidate() {
        // The icon is rebuilt on the next paint or getImage. Until then, the sizes fall back to
        // the constructor estimates.
        this.delegate = null;
    }
}
