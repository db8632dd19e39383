/*
 * Static helpers that start app screens, the system camera, the image picker and the SMS composer
 * from a caller's activity, plus one that shows the gift dialog. Each method puts the extras the
 * target screen reads under string keys, and the receiving screen must use the same keys. Methods
 * that use startActivityForResult pass a fixed request code, so the caller's onActivityResult can
 * tell results apart: 100 is pick image, 101 camera, 102 crop, 104 chat, 107 gallery and 108
 * profile setup. No state is kept between calls.
 */
package com.prinero.app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.prinero.app.ChatRole;
import com.prinero.app.activity.BlessActivity;
import com.prinero.app.activity.ChatActivity;
import com.prinero.app.activity.ConstelMatchActivity;
import com.prinero.app.activity.ConstelMsgActivity;
import com.prinero.app.activity.CropImageActivity;
import com.prinero.app.activity.GalleryActivity;
import com.prinero.app.activity.InitialSetActivity;
import com.prinero.app.activity.LoginActivity;
import com.prinero.app.activity.MyBlessActivity;
import com.prinero.app.activity.OrdealChatActivity;
import com.prinero.app.activity.SetProfileActivity;
import com.prinero.app.activity.SlidingNewActivity;
import com.prinero.app.activity.WebpageActivity;
import com.prinero.app.activity.ActivitySource;
import com.prinero.app.dialog.ShowGiftDialog;
import com.prinero.app.model.Commodity;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.model.Order;

import java.io.File;
import java.util.ArrayList;

public final class ActivityNavigator {

    /**
     * 打开许愿活动
     */
    public static void openBless(Activity context) {
        Intent intent = new Intent(context, BlessActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开图片裁切界面
     * 
     * @param photoFile
     *            本地被裁切的图片文件的完整路径
     * @param photoSource
     *            图片来源
     */
    public static void openCropImage(Activity context, int utype, String photoFile, String photoSource) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra("EXTRA_PHOTO_FILE", photoFile);
        // 上传类型 4 使用较小的上传尺寸
        if (4 == utype) {
            intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 320);
        } else {
            // Every other upload type, including zero and negative values, gets 640; for example,
            // utype 4 gives 320 and utype 1 gives 640.
            intent.putExtra("EXTRA_CROPIMAGE_UPLOADSIZE", 640);
        }

        // The crop settings are fixed: the screen keeps the aspect ratio and skips face detection,
        // and only the size depends on utype.
        intent.putExtra("EXTRA_CROPIMAGE_MAINTAINASPECTRATIO", true);
        intent.putExtra("EXTRA_CROPIMAGE_DETECTFACES", false);
        // The upload type and photo source are passed through unchanged for the crop screen to
        // read.
        intent.putExtra("EXTRA_UPLOAD_TYPE", utype);
        intent.putExtra("EXTRA_PHOTO_SOURCE", photoSource);

        // The crop result arrives in the caller's onActivityResult with request code 102.
        context.startActivityForResult(intent, 102);
    }

    /**
     * 显示赠送礼物的对话框
     */
    public static void showGiftDialog(Activity context, GiftInfo gift) {
        // The dialog is shown at once and no reference is returned, so the caller cannot dismiss
        // it from here.
        Dialog dialog = new ShowGiftDialog(context, gift);
        dialog.show();
    }

    /**
     * Passes the order under EXTRA_ENCOUNTERS, the same key that openOrdealChat and openConstelMsg
     * use for their own objects.
     */
    public static void openMyBless(Activity context, Order enc) {
        Intent intent = new Intent(context, MyBlessActivity.class);
        intent.putExtra("EXTRA_ENCOUNTERS", enc);
        context.startActivity(intent);
    }

    public static void openOrdealChat(Activity context, Order enc, ChatRole type) {
        Intent i = new Intent(context, OrdealChatActivity.class);
        i.putExtra("EXTRA_ENCOUNTERS", enc);
        // The chat role goes in a second extra, under EXTRA_TYPE.
        i.putExtra("EXTRA_TYPE", type);
        context.startActivity(i);
    }

    /**
     * 跳转到用户聊天界面
     * 
     * @param userJid
     *            可为空。跳转至用户界面
     */
    public static void openChat(Activity context, Order order, String userJid) {

        Intent i = new Intent(context, ChatActivity.class);

        // order must be non-null, because its coupon code is parsed into the intent's data URI.
        i.setData(Uri.parse(order.getCouponCode()));

        i.putExtra(ChatActivity.EXTRA_ORDER, order);

        // Without a JID the extra is left out, so the chat screen finds no user id at all rather
        // than an empty one.
        if (userJid != null) {
            i.putExtra(ChatActivity.EXTRA_USER_JID, userJid);
        }

        // The chat result comes back under request code 104.
        context.startActivityForResult(i, 104);
    }

    /**
     * 打开星座信息窗口
     */
    public static void openConstelMsg(Activity activity, Commodity comm) {
        Intent intent = new Intent(activity, ConstelMsgActivity.class);
        // The commodity uses the EXTRA_ENCOUNTERS key that other screens use for an Order, so
        // ConstelMsgActivity must read it as a Commodity.
        intent.putExtra("EXTRA_ENCOUNTERS", comm);
        activity.startActivity(intent);
    }

    /**
     * 打开系统相机拍照
     */
    public static void openCamera(Activity context, File pathfile) {
        // Hands capture to the system camera app, which writes the full image to the given file
        // instead of returning a thumbnail.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A file URI points at pathfile, and the caller reads the photo from that file when
        // request code 101 comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(pathfile));
        context.startActivityForResult(intent, 101);
    }

    public static void openWebpage(Activity context, String url) {
        Intent intent = new Intent(context, WebpageActivity.class);
        // The URL is passed as given, with no check for null or format.
        intent.putExtra("EXTRA_URL", url);
        context.startActivity(intent);
    }

    /**
     * Photos travel as a Serializable ArrayList, so every element must be serializable;
     * selectedIndex and showFrom are passed unchanged.
     */
    public static void openGallery(Activity context, ArrayList photos, int selectedIndex, ActivitySource showFrom) {
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("EXTRA_GALLERY_PHOTOS", photos);
        intent.putExtra("EXTRA_GALLERY_PHOTOS_INDEX", selectedIndex);
        intent.putExtra("EXTRA_GALLERY_SHOW_FROM", showFrom);
        // The gallery result returns under request code 107.
        context.startActivityForResult(intent, 107);
    }

    /**
     * 打开侧滑菜单
     */
    public static void openSlidingMenu(Activity context, boolean autologin) {
        Intent intent = new Intent(context, SlidingNewActivity.class);
        // 是否自动登录
        intent.putExtra("EXTRA_IS_INVOKE_LOGIN", autologin);
        context.startActivity(intent);
    }

    /**
     * 打开登录界面
     */
    public static void openLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * 打开星座配对
     */
    public static void openConstelMatch(Activity context) {
        Intent intent = new Intent(context, ConstelMatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * 发送短信。
     * 
     * @param content
     *            短信内容。
     */
    public static void sendSms(Activity activity, String content) {
        try {
            // smsto: with no number opens the composer with an empty recipient.
            Uri uri = Uri.parse("smsto:");
            Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
            // The messaging app reads sms_body to prefill the text.
            intent.putExtra("sms_body", content);
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app handling SENDTO, is printed and ignored, so the caller
            // gets no signal that nothing opened.
            e.printStackTrace();
        }
    }

    /**
     * 打开资料设置界面。
     */
    public static void openSetProfile(Activity activity) {
        Intent intent = new Intent(activity, SetProfileActivity.class);
        // The profile result returns under request code 108.
        activity.startActivityForResult(intent, 108);
    }

    /**
     * 打开初始设置界面。
     */
    public static void openInitialSet(Activity activity) {
        Intent intent = new Intent(activity, InitialSetActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The picked image's content URI comes back as the data of the result intent.
     */
    public static void pickImage(Activity activity) {
        // The picker queries the external-storage image table, where the user's photos are. The
        // result comes back under code 100.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(intent, 100);
    }
}
