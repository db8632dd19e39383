/*
 * Reads the shouldUseCustomClose parameter as a boolean and passes it to the shared
 * MraidAdController instance, which holds the custom-close setting.
 */
package cn.domob.android.ads.mraid;

import java.util.Map;

final class CustomCloseCommand extends BaseCommand {

    CustomCloseCommand(Map<String, String> params, MraidListener mraidListener) {
        super(params, mraidListener);
    }

	@Override
	final void execute() {
		boolean shouldUseCustomClose = getBoolean("shouldUseCustomClose");

		MraidAdController controller = MraidAdController.getInstance();
	    controller.setUseCustomClose(shouldUseCustomClose);
	}
}
