/*
 * Scales an image file to a target width and height and always writes the result as a JPEG. Each
 * side is either a fixed size in pixels, SAME to keep the source size, or RATIO to follow the
 * scale of the other side. The scaled pixels are grabbed into an int array and copied into an RGB
 * BufferedImage before writing.
 */
package spectra.base.util;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 *  이미지 크기 변경 및 처리 관련 auxiliary 클래스
 *
 */

@SuppressWarnings({"unused", "rawtypes"})
public class ImageUtil
{
	// RATIO on one side scales that side by the other side's factor; RATIO on both sides keeps the
	// source size.
	public static final int RATIO	= 0;				// Ratio
	public static final int SAME	= -1;				// No Resize

	/**
	 * Image Resize
	 */
	public static void resize(File src,
	                          File dest,
	                          int dw, int dh)
	throws IOException
	{
		Image srcImage = null;
		// load image
		String sName = src.getName();
		// bmp, png and gif are loaded through ImageIO; any other extension is loaded through
		// ImageIcon.
		String sExt  = sName.substring(sName.lastIndexOf('.') + 1).toLowerCase();
		if(sExt.equals("bmp") || sExt.equals("png") || sExt.equals("gif"))
			srcImage = ImageIO.read(src);
		else
			srcImage = new ImageIcon(src.toURL()).getImage();
		// check size type
		int sw = srcImage.getWidth(null);
		int sh = srcImage.getHeight(null);
		int tw = -1;
		int th = -1;
		if (dw == SAME) {
			tw = sw;
		} else if (dw > 0) {
			tw = dw;
		}
		if (dh == SAME) {
			th = sh;
		} else if (dh > 0) {
			th = dh;
		}
		if (dw == RATIO && dh == RATIO) {
			tw = sw;
			th = sh;
		} else if (dw == RATIO) {
			// Example: a source of 800x600 with dw RATIO and dh 300 gives ratio 0.5, so tw is 400.
			double ratio = (double)th / sh;
			tw = (int)(sw * ratio);
		} else if (dh == RATIO) {
			double ratio = (double)tw / sw;
			th = (int)(sh * ratio);
		}
		// resize
        Image resized = srcImage.getScaledInstance(tw, th, Image.SCALE_SMOOTH);
		int[] pixels = new int[tw * th];
		PixelGrabber pg = new PixelGrabber(resized, 0, 0, tw, th, pixels, 0, tw);
		try {
			pg.grabPixels();
		} catch (InterruptedException e) {
			throw new IOException(e.getMessage());
		}
		// TYPE_INT_RGB has no alpha channel, so any transparency is dropped.
		BufferedImage destImg = new BufferedImage(tw, th, BufferedImage.TYPE_INT_RGB);
		destImg.setRGB(0, 0, tw, th, pixels, 0, tw);
		ImageIO.write(destImg, "jpg", dest);
	}
}
