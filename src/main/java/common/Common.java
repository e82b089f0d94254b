/*
 * Screen size constants and a nearest-neighbour scaler that works on ARGB pixel arrays.
 */
package common;

import javax.microedition.lcdui.Image;

public final class Common {
	public static final int SCREEN_WIDTH = 240; // screen content boundaries
	public static final int SCREEN_HEIGHT = 320;

	/*
	 * method to resize an image to the given size, taking the nearest pixel and
	 * keeping its alpha
	 */
	public static Image Resizer(Image source, int width, int height) {
		int sourceWidth = source.getWidth();
		int sourceHeight = source.getHeight();
		int[] sourcePixels = new int[sourceWidth * sourceHeight];
		source.getRGB(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth,
				sourceHeight);

		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				// Each output pixel maps back by integer division. For 2x2 scaled to 4x3, output
				// x=3, y=2 reads source column 3*2/4=1 and row 2*2/3=1.
				pixels[y * width + x] = sourcePixels[(y * sourceHeight / height)
						* sourceWidth + x * sourceWidth / width];
			}
		}
		// Passing true keeps each copied pixel's alpha byte rather than forcing it opaque.
		return Image.createRGBImage(pixels, width, height, true);
	}
}
