package cn.domob.android.ads.mraid;

import java.util.Map;

/**
 * Stand-in for the Domob ad SDK's MRAID command base (the SDK is not served by any registry):
 * holds the command's parameters and reads them.
 */
abstract class BaseCommand {

	protected final Map<String, String> params;
	protected final MraidListener mraidListener;

	BaseCommand(Map<String, String> params, MraidListener mraidListener) {
		this.params = params;
		this.mraidListener = mraidListener;
	}

	abstract void execute();

	protected boolean getBoolean(String name) {
		return "true".equals(params.get(name));
	}
}
