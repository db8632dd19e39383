package com.prinero.app.view.gif;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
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
        assertEquals(0, decoder.read(inParts));
        assertEquals(1, decoder.getFrameCount());
        assertEquals(4, decoder.getFrame(0).getWidth());
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream(Arrays.copyOf(gif(), 100))));
    }

    @Test
    public void aTransparentFrameWithoutAColourTableIsAnError() throws Exception {
        byte[] image = gif();
        ByteArrayOutputStream noTable = new ByteArrayOutputStream();
        // the screen descriptor without its table flag, a transparent graphic control block, then the image
        noTable.write(image, 0, 10);
        noTable.write(new byte[] {0, 0, 0, 0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0});
        noTable.write(image, 13 + 768, image.length - 13 - 768);
        assertEquals(1, new GifDecoder().read(new ByteArrayInputStream(noTable.toByteArray())));
    }
}
