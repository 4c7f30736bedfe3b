/*
 * Applies a visual effect, chosen by a Theme.Effect value, to an icon image. applyEffect
 * dispatches each listed constant to a private helper, and most helpers return a new ARGB image.
 * The debug helper draws into the image it is given, and clearOverlap edits its base image in
 * place. The drop shadow fills a black silhouette, blurs it with a horizontal and then a vertical
 * Gaussian pass from createBlurOp, and redraws the original on top. The compact effect can return
 * a subimage that shares pixel data with its source.
 */
package jiconfont.swing;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.util.Map;

final class ImageEffects {
   /**
    * Any constant without a case here falls to the default and comes back as the same object,
    * untouched. A null effect throws when the switch runs.
    */
   static BufferedImage applyEffect(BufferedImage bufferedImage, Theme.Effect effect) {
      BufferedImage result;
      switch(effect) {
      case ROTATE_90:
         result = rotate(bufferedImage, 90);
         break;
      case ROTATE_180:
         result = rotate(bufferedImage, 180);
         break;
      case ROTATE_270:
         result = rotate(bufferedImage, 270);
         break;
      case FLIP_H:
         result = flip(bufferedImage, false);
         break;
      case FLIP_V:
         result = flip(bufferedImage, true);
         break;
      case ZOOM_90:
         result = zoom90(bufferedImage);
         break;
      case DROP_SHADOW:
         result = dropShadow(bufferedImage);
         break;
      case BORDER:
         result = border(bufferedImage);
         break;
      case COMPACT:
         result = cropTransparent(bufferedImage, 0);
         break;
      case DEBUG:
         result = debug(bufferedImage);
         break;
      default:
         result = bufferedImage;
      }

      return result;
   }

   /**
    * Builds one row or column of a Gaussian kernel, 2*radius+1 wide, with sigma = radius/3. For
    * radius 2 the raw weights are 1, 0.325 and 0.011, which normalize to about 0.598, 0.194 and
    * 0.007. Dividing by sigmaRoot has no effect once the weights are normalized.
    */
   private static ConvolveOp createBlurOp(int radius, boolean horizontal) {
      if (radius <= 0) {
         throw new IllegalArgumentException("Radius must be >= 1");
      } else {
         int size = radius * 2 + 1;
         float[] data = new float[size];
         float sigma = radius / 3.0F;
         float twoSigmaSquare = 2.0F * sigma * sigma;
         float sigmaRoot = (float)Math.sqrt(twoSigmaSquare * Math.PI);
         float total = 0.0F;

         for(int i = -radius; i <= radius; ++i) {
            float distance = i * i;
            int index = i + radius;
            data[index] = (float)Math.exp(-distance / twoSigmaSquare) / sigmaRoot;
            total += data[index];
         }

         // Scales the weights to sum to 1, so the blur keeps overall alpha and brightness.
         for(int i = 0; i < data.length; ++i) {
            data[i] /= total;
         }

         Kernel kernel = null;
         if (horizontal) {
            kernel = new Kernel(size, 1, data);
         } else {
            kernel = new Kernel(1, size, data);
         }

         // Pixels within radius of the border are copied unblurred.
         return new ConvolveOp(kernel, ConvolveOp.EDGE_NO_OP, null);
      }
   }

   /**
    * The result is 4 pixels wider and taller than the input. For a 16x16 icon the canvas is 20x20:
    * the silhouette covers 4..19 and the original is redrawn over 3..18, so the shadow shows past
    * the right and bottom edges.
    */
   private static BufferedImage dropShadow(BufferedImage image) {
      int fullWidth = 4;
      int shadowOffset = 4;
      // An alpha channel is needed here because SrcIn keys off existing alpha.
      BufferedImage shadowBuffer = new BufferedImage(image.getWidth() + fullWidth, image.getHeight() + fullWidth, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = shadowBuffer.createGraphics();
      g.drawImage(image, shadowOffset, shadowOffset, null);
      // SrcIn keeps each pixel's alpha but replaces its color, so the fill turns the drawn icon
      // into a black silhouette and leaves empty areas transparent.
      g.setComposite(AlphaComposite.SrcIn);
      g.setColor(Color.BLACK);
      g.fillRect(0, 0, shadowBuffer.getWidth(), shadowBuffer.getHeight());
      g.dispose();
      int blurRadius = 2;
      // Running one horizontal pass and then one vertical pass gives a 2D blur. Passing a null
      // destination lets filter allocate each output image.
      BufferedImage blurredBuffer = createBlurOp(blurRadius, true).filter(shadowBuffer, (BufferedImage)null);
      blurredBuffer = createBlurOp(blurRadius, false).filter(blurredBuffer, (BufferedImage)null);
      g = (Graphics2D)blurredBuffer.getGraphics();
      // Drawn at blurRadius+1 = 3, one pixel up and left of the silhouette.
      g.drawImage(image, blurRadius + 1, blurRadius + 1, null);
      g.dispose();
      return blurredBuffer;
   }

   /**
    * Copies every pixel and darkens the ones isEdgePixel flags. Each darker call scales the color
    * channels by 0.7, so a channel value of 200 becomes 140 and then 98.
    */
   private static BufferedImage addOutline(BufferedImage image) {
      BufferedImage buffer = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);

      for(int y = 0; y < image.getHeight(); ++y) {
         for(int x = 0; x < image.getWidth(); ++x) {
            Color existing = new Color(image.getRGB(x, y), true);
            if (isEdgePixel(image, x, y, 1)) {
               buffer.setRGB(x, y, existing.darker().darker().getRGB());
            } else {
               buffer.setRGB(x, y, existing.getRGB());
            }
         }
      }

      return buffer;
   }

   /**
    * A fully transparent pixel is never an edge. Any other pixel in the outer row or column always
    * is. An interior pixel is an edge if some pixel in its 3x3 block, itself included, has alpha
    * below 128, so a pixel with alpha from 1 to 127 counts as its own edge.
    */
   private static boolean isEdgePixel(BufferedImage image, int x, int y, int d2) {
      Color c1 = new Color(image.getRGB(x, y), true);
      if (c1.getAlpha() == 0) {
         return false;
      } else if (x > 0 && x != image.getWidth() - 1 && y > 0 && y != image.getHeight() - 1) {
         for(int yy = y - 1; yy <= y + 1; ++yy) {
            for(int xx = x - 1; xx <= x + 1; ++xx) {
               Color c2 = new Color(image.getRGB(xx, yy), true);
               if (c2.getAlpha() < 128) {
                  return true;
               }
            }
         }

         return false;
      } else {
         return true;
      }
   }

   /**
    * The canvas dimensions swap for 90 and 270. Rotating a 20x10 image by 90 gives a 10x20 canvas,
    * a translation of (-5,5) and a pivot at (10,5). The rotation applies first, so the source
    * corner (0,0) goes to (15,-5) and is then shifted to (10,0), the top-right corner.
    */
   private static BufferedImage rotate(BufferedImage image, int degree) {
      int w1 = image.getWidth();
      int h1 = image.getHeight();
      int w2 = w1;
      int h2 = h1;
      if (degree == 90 || degree == 270) {
         w2 = h1;
         h2 = w1;
      }

      BufferedImage buffer = new BufferedImage(w2, h2, BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = buffer.createGraphics();
      AffineTransform transform = new AffineTransform();
      transform.translate((buffer.getWidth() - w1) / 2, (buffer.getHeight() - h1) / 2);
      transform.rotate(Math.toRadians(degree), w1 / 2, h1 / 2);
      g.drawImage(image, transform, null);
      g.dispose();
      return buffer;
   }

   private static BufferedImage flip(BufferedImage image, boolean vertically) {
      int w = image.getWidth();
      int h = image.getHeight();
      BufferedImage buffer = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
      AffineTransform transform = new AffineTransform();
      // The scale applies after the translate, so a column x maps to w - x. With w = 16 the source
      // column 15..16 lands at 0..1.
      transform.concatenate(AffineTransform.getScaleInstance(vertically ? 1.0D : -1.0D, vertically ? -1.0D : 1.0D));
      transform.concatenate(AffineTransform.getTranslateInstance(vertically ? 0.0D : -w, vertically ? -h : 0.0D));
      Graphics2D g = buffer.createGraphics();
      g.drawImage(image, transform, null);
      g.dispose();
      return buffer;
   }

   /**
    * Draws a copy scaled to 85% at the top-left of a canvas the same size, leaving the rest
    * transparent. A 32x32 input gets a 27x27 copy and a 5-pixel empty margin on the right and
    * bottom.
    */
   private static BufferedImage zoom90(BufferedImage image) {
      BufferedImage buffer = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
      Graphics2D g = (Graphics2D)buffer.getGraphics();
      // The desktop hints can be absent, so they are added only when present.
      Map<?, ?> hints = (Map<?, ?>)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
      if (hints != null) {
         g.addRenderingHints(hints);
      }

      double factor = 0.85D;
      int width = (int)(image.getWidth() * factor);
      int height = (int)(image.getHeight() * factor);
      Image scaled = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
      g.drawImage(scaled, 0, 0, null);
      g.dispose();
      return buffer;
   }

   private static BufferedImage cropTransparent(BufferedImage image, int padding) {
      // The start values begin at the far corner and the end values at zero, so the first pixel
      // with alpha above 0 sets all four.
      int ex = 0;
      int ey = 0;
      int sx = image.getWidth() - 1;
      int sy = image.getHeight() - 1;

      for(int y = 0; y < image.getHeight(); ++y) {
         for(int x = 0; x < image.getWidth(); ++x) {
            int pixel = image.getRGB(x, y);
            Color color = new Color(pixel, true);
            int alpha = color.getAlpha();
            if (alpha > 0) {
               sy = Math.min(y, sy);
               sx = Math.min(x, sx);
               ey = Math.max(y, ey);
               ex = Math.max(x, ex);
            }
         }
      }

      sy = Math.max(0, sy);
      sx = Math.max(0, sx);
      ey = Math.min(image.getHeight() - 1, ey);
      ex = Math.min(image.getWidth() - 1, ex);
      // A fully transparent image leaves sx greater than ex, and content only one pixel tall or
      // wide makes the start equal to the end. Both cases return the input unchanged.
      if (sy < ey && sx < ex) {
         return image.getSubimage(sx, sy, ex - sx + 1, ey - sy + 1);
      } else {
         return image;
      }
   }

   private static BufferedImage border(BufferedImage bufferedImage) {
      return addOutline(bufferedImage);
   }

   /**
    * Draws into the caller's image. drawRect covers x..x+width, so on a 16-pixel-wide image the
    * lines sit at x = 1 and x = 15.
    */
   private static BufferedImage debug(BufferedImage bufferedImage) {
      Graphics2D g = (Graphics2D)bufferedImage.getGraphics();
      g.setColor(Color.RED);
      g.drawRect(1, 1, bufferedImage.getWidth() - 2, bufferedImage.getHeight() - 2);
      g.dispose();
      return bufferedImage;
   }

   // Makes pixels of base fully transparent where they lie close to opaque pixels of overlay placed at (overlayX, overlayY).
   public static void clearOverlap(BufferedImage base, BufferedImage overlay, int overlayX, int overlayY) {
      int baseW = base.getWidth();
      int baseH = base.getHeight();
      int overlayW = overlay.getWidth();
      int overlayH = overlay.getHeight();
      // The radius is a tenth of the base size, kept between 1 and 2: a width of 16 gives 1, 32
      // gives 2 and 5 gives 1.
      int clearRadiusX = Math.min(2, Math.max(1, baseW / 10));
      int clearRadiusY = Math.min(2, Math.max(1, baseH / 10));
      // Base pixels with alpha below this value are left as they are and never checked.
      int minCheck = 30;

      // Scans the overlay's footprint widened by the radius, clipped to the base's bounds. The
      // overlay is read only inside its own area.
      for(int y = overlayY - clearRadiusY; y < overlayY + overlayH + clearRadiusY; ++y) {
         if (y >= 0 && y < baseH) {
            for(int x = overlayX - clearRadiusX; x < overlayX + overlayW + clearRadiusX; ++x) {
               if (x >= 0 && x < baseW) {
                  int baseRGB = base.getRGB(x, y);
                  Color baseColor = new Color(baseRGB, true);
                  int baseAlpha = baseColor.getAlpha();
                  if (baseAlpha >= minCheck) {
                     boolean shouldClear = false;

                     // The `!shouldClear` test only ends the outer loop, so the inner loop still
                     // finishes its current row.
                     for(int checkY = y - clearRadiusY; checkY <= y + clearRadiusY && !shouldClear; ++checkY) {
                        if (checkY >= overlayY && checkY < overlayY + overlayH) {
                           for(int checkX = x - clearRadiusX; checkX <= x + clearRadiusX; ++checkX) {
                              if (checkX >= overlayX && checkX < overlayX + overlayW) {
                                 // Converts base coordinates into the overlay's own pixel
                                 // coordinates.
                                 int overlayRGB = overlay.getRGB(checkX - overlayX, checkY - overlayY);
                                 Color overlayColor = new Color(overlayRGB, true);
                                 int overlayAlpha = overlayColor.getAlpha();
                                 // Only clearly opaque overlay pixels, alpha above 150, cause
                                 // clearing.
                                 if (overlayAlpha > 150) {
                                    shouldClear = true;
                                 }
                              }
                           }
                        }
                     }

                     if (shouldClear) {
                        // Keeps the RGB values and sets alpha to 0. This writes into base in place.
                        Color clearedColor = new Color(baseColor.getRed(), baseColor.getGreen(), baseColor.getBlue(), 0);
                        base.setRGB(x, y, clearedColor.getRGB());
                     }
                  }
               }
            }
         }
      }

   }
}
