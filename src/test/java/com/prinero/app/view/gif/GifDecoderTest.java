package com.prinero.app.view.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {

    /** A 4x3 one-frame GIF with a 256-colour global table, as javax.imageio writes it. */
    private static byte[] gif() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_BYTE_INDEXED), "gif", out);
        return out.toByteArray();
    }

    @Test
    public void aColourTableThatArrivesInPartsIsDecodedAndACutOneIsAnError() throws Exception {
        // a stream that hands over at most 100 bytes a read, as network and asset streams may
        FilterInputStream inParts = new FilterInputStream(new ByteArrayInputStream(gif())) {
            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                return super.read(b, off, Math.min(len, 100));
            }
        };
        GifDecoder decoder = new GifDecoder();
        // 0 means read and 1 means format error. A 256-colour table is 768 bytes, which takes at
        // least eight reads of 100 bytes, so the decoder has to keep reading until the table is
        // full.
        assertEquals(0, decoder.read(inParts));
        assertEquals(1, decoder.getFrameCount());
        assertEquals(4, decoder.getFrame(0).getWidth());
        // 100 bytes end inside the table, which runs from byte 13 to byte 780, so the cut stream
        // must give 1.
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream(Arrays.copyOf(gif(), 100))));
    }

    @Test
    public void aTransparentFrameWithoutAColourTableIsAnError() throws Exception {
        byte[] image = gif();
        ByteArrayOutputStream noTable = new ByteArrayOutputStream();
        // the screen descriptor without its table flag, a transparent graphic control block, then the image
        noTable.write(image, 0, 10);
        // Bytes 10 to 12 become 0: a packed field with no table flag, then background and aspect.
        // The extension sets the transparent flag with index 0.
        noTable.write(new byte[] {0, 0, 0, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0});
        // Skips the 13 header bytes and the 768 table bytes.
        noTable.write(image, 13 + 768, image.length - 13 - 768);
        // There is no table to take colours from, so the read must give 1.
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream(noTable.toByteArray())));
    }

    @Test
    public void anEndlesslyLoopingGifStopsAnimatingOnceItsViewIsRemoved() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        GifDecodeImageView view = new GifDecodeImageView(activity, "face/f1.gif");
        parent.addView(view);
        // the face GIFs play once (this one's thread ends at once); the next loops for ever
        // (NETSCAPE loop count 0), 100 ms a frame
        Thread.sleep(200);
        byte[] image = gif();
        ByteArrayOutputStream looping = new ByteArrayOutputStream();
        looping.write(image, 0, 13 + 768);
        // NETSCAPE2.0 block: a 3-byte sub-block with id 1 and loop count 0 (little-endian, meaning
        // for ever), then a terminator.
        looping.write(new byte[] {0x21, (byte) 0xff, 11, 'N', 'E', 'T', 'S', 'C', 'A', 'P', 'E', '2', '.', '0', 3, 1, 0, 0, 0});
        // Graphic control: delay 10 hundredths, which is 100 ms, and no transparency.
        looping.write(new byte[] {0x21, (byte) 0xf9, 4, 0, 10, 0, 0, 0});
        looping.write(image, 13 + 768, image.length - 13 - 768);
        // Replaced after the view's own decode, so that the animator below runs the looping image.
        view.decoder = new GifDecoder();
        view.decoder.read(new ByteArrayInputStream(looping.toByteArray()));
        Thread animator = new Thread(new FrameAnimator(view));
        animator.start();
        Thread.sleep(500);
        // About five frames have passed and the thread is still running, so the loop did not end
        // on its own.
        assertTrue(animator.isAlive());
        parent.removeView(view);
        // Removing the view must stop the loop within 2 s; join returns either way, and the next
        // assert tells which.
        animator.join(2000);
        assertFalse(animator.isAlive());
    }
}
