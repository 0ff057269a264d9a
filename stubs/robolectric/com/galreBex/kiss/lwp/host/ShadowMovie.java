/*
 * Stand-in for Android's native movie decoder, which Robolectric lacks: a shadow of
 * android.graphics.Movie, registered for every run in robolectric.properties. It decodes a GIF's
 * frames and their delays with javax.imageio and draws the frame for the set time.
 */
package com.galreBex.kiss.lwp.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowMovie {
	private final List<Bitmap> frames = new ArrayList<>();
	/** The time, in ms from the start, at which each frame ends. */
	private final List<Integer> frameEnds = new ArrayList<>();
	private int width;
	private int height;
	private int time;

	@Implementation
	protected static Movie decodeStream(InputStream is) {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		try (ImageInputStream in = ImageIO.createImageInputStream(is)) {
			reader.setInput(in);
			// The constructor refuses a zero native handle; this movie has none and its frames are here.
			Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
			ShadowMovie shadow = Shadow.extract(movie);
			shadow.read(reader);
			return movie;
		} catch (IOException e) {
			return null;
		} finally {
			reader.dispose();
		}
	}

	/** Lays each frame over the ones before it, at its own offset, as a GIF player does. */
	private void read(ImageReader reader) throws IOException {
		IIOMetadataNode screen = child((IIOMetadataNode) reader.getStreamMetadata()
				.getAsTree("javax_imageio_gif_stream_1.0"), "LogicalScreenDescriptor");
		width = Integer.parseInt(screen.getAttribute("logicalScreenWidth"));
		height = Integer.parseInt(screen.getAttribute("logicalScreenHeight"));
		BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		int end = 0;
		for (int i = 0; i < reader.getNumImages(true); i++) {
			IIOMetadataNode image = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
			IIOMetadataNode descriptor = child(image, "ImageDescriptor");
			picture.getGraphics().drawImage(reader.read(i),
					Integer.parseInt(descriptor.getAttribute("imageLeftPosition")),
					Integer.parseInt(descriptor.getAttribute("imageTopPosition")), null);
			frames.add(Bitmap.createBitmap(picture.getRGB(0, 0, width, height, null, 0, width),
					width, height, Bitmap.Config.ARGB_8888));
			IIOMetadataNode control = child(image, "GraphicControlExtension");
			// GIF delays are in hundredths of a second.
			end += control == null ? 0 : Integer.parseInt(control.getAttribute("delayTime")) * 10;
			frameEnds.add(end);
		}
	}

	private static IIOMetadataNode child(IIOMetadataNode node, String name) {
		return (IIOMetadataNode) node.getElementsByTagName(name).item(0);
	}

	@Implementation
	protected int width() {
		return width;
	}

	@Implementation
	protected int height() {
		return height;
	}

	@Implementation
	protected int duration() {
		return frameEnds.get(frameEnds.size() - 1);
	}

	@Implementation
	protected boolean setTime(int time) {
		this.time = time;
		return true;
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		int frame = 0;
		while (frame < frames.size() - 1 && time >= frameEnds.get(frame)) {
			frame++;
		}
		canvas.drawBitmap(frames.get(frame), x, y, null);
	}
}
