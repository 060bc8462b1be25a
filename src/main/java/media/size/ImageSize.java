/*
 * Immutable width and height pair, where UNSPECIFIED uses Integer.MAX_VALUE for both.
 */
package media.size;

public final class ImageSize {
   public static final ImageSize UNSPECIFIED = new ImageSize(Integer.MAX_VALUE, Integer.MAX_VALUE);
   public final int width;
   public final int height;

   public ImageSize(int width, int height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public String toString() {
      // Gives, for example, ImageSize{width=640, height=480}.
      return "ImageSize{width=" + this.width + ", height=" + this.height + '}';
   }
}
