package com.prinero.app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The crop screen's bitmap helpers (display sides of a turned picture, the JPEG kept under 200KB)
 * and the gift row of the profile dialogs, which a gift sent from the dialog redraws in place.
 */
@RunWith(RobolectricTestRunner.class)
public class BitmapAndGiftRowTest {

    @Test
    public void quarterTurnSwapsTheDisplaySides() {
        BitmapHolder holder = new BitmapHolder(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        assertEquals(40, holder.getDisplayWidth());
        assertEquals(30, holder.getDisplayHeight());
        // Only the display sides swap for a quarter turn: the 40x30 bitmap must lay out as 30x40.
        holder.rotation = 90;
        assertEquals(30, holder.getDisplayWidth());
        assertEquals(40, holder.getDisplayHeight());
    }

    @Test
    public void savedJpegHasTheBestQualityUnder200KB() throws Exception {
        int[] pixels = new int[500 * 500];
        // Seed 1 makes the noise, and so each quality's JPEG, the same on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        Bitmap noise = Bitmap.createBitmap(pixels, 500, 500, Bitmap.Config.ARGB_8888);
        byte[] best = null;
        // Works out the rule the saver must keep: the highest of 100, 90, 80 and so on whose
        // output is at most 200 * 1024 = 204800 bytes.
        for (int quality = 100; best == null; quality -= 10) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            noise.compress(Bitmap.CompressFormat.JPEG, quality, out);
            best = out.size() > 200 * 1024 ? null : out.toByteArray();
        }
        File target = File.createTempFile("crop", ".jpg");
        assertEquals(true, BitmapSaver.saveCompressedBitmap(noise, target));
        // Comparing bytes also pins the step of 10, because a saver that picks another quality
        // under the limit writes different bytes.
        assertArrayEquals(best, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void giftsSentTwiceKeepOneGiftRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout layout = new LinearLayout(activity);
        Order order = new Order();
        GiftInfo rose = new GiftInfo();
        rose.setGiftId("1");
        rose.setName("玫瑰");
        rose.setUrl("http://127.0.0.1/rose.png");
        GiftListBuilder.saveGift(order, rose);
        GiftListBuilder.refreshGifts(activity, layout, order);
        // The same gift id saved again must raise its count to "2" rather than add a tag, and the
        // redraw must replace the row rather than append a second one.
        GiftListBuilder.saveGift(order, rose);
        GiftListBuilder.refreshGifts(activity, layout, order);
        assertEquals(1, layout.getChildCount());
        assertEquals("2", ((GiftInfo) order.getTags().get(0)).getCount());
    }
}
