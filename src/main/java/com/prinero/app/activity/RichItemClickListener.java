/*
 * Acts on a tap in the rich panel by matching the item's getPrice value against four drawable ids.
 * Gallery opens the image picker, camera opens the camera, face shows the face panel and back
 * hides the keyboard. Any other value is treated as a gift and posted as a gift message. Each of
 * the four known cases logs its own analytics event.
 */
package com.prinero.app.activity;

import android.view.View;

import com.flurry.android.FlurryAgent;
import com.prinero.app.R;
import com.prinero.app.model.GiftInfo;
import com.prinero.app.util.ActivityNavigator;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.FileUtils;

import java.io.File;

final class RichItemClickListener implements View.OnClickListener {
    final ChatRichAdapter adapter;
    final GiftInfo info;

    RichItemClickListener(ChatRichAdapter adapter, GiftInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // The cases use R.drawable ids as switch labels, which requires them to be compile-time
        // constants.
        switch (info.getPrice()) {
        case R.drawable.selector_chat_gallery:
            FlurryAgent.logEvent("chat_rich_gallery");
            ActivityNavigator.pickImage(adapter.activity);
            break;
        case R.drawable.selector_chat_camera:
            FlurryAgent.logEvent("chat_rich_camera");
            // Without a mounted SD card, only a toast shows, and no file is made.
            if (!FileUtils.isSdcardMounted()) {
                // 如果SD卡处于不可用状态，则显示提示
                AppUtils.showToastResId(adapter.activity, R.string.sdcard_not_available_image);
                break;
            }

            // 创建临时图片文件
            File file = FileUtils.createTempImageFile();
            // If no temp file was made, the camera is not opened.
            if (file != null) {
                // 保存路径到当前界面
                adapter.activity.cameraPath = file.getAbsolutePath();

                // 跳转到相机界面
                ActivityNavigator.openCamera(adapter.activity, file);
            }
            break;
        case R.drawable.selector_chat_face:
            FlurryAgent.logEvent("chat_rich_face");
            // 关闭键盘
            adapter.activity.hideKeyboard();
            // 显示表情
            adapter.activity.findViewById(R.id.face).setVisibility(View.VISIBLE);
            break;
        // This case only hides the keyboard and changes no panel visibility.
        case R.drawable.selector_chat_back:
            FlurryAgent.logEvent("chat_rich_back");
            // 关闭键盘
            adapter.activity.hideKeyboard();
            break;
        default:
            // 礼物面板上的礼物
            adapter.activity.postGiftMessage(info);
            break;
        }
    }

}
