/*
 * Fetches the ad strategy list from the server, publishes it in GlobalApplication.settings and
 * then serializes it to a file under the app data path. Write failures are caught and logged in
 * the inner block, so the task still reports success once the fetch has worked. Only an exception
 * thrown by the fetch or before the write sets error and returns false. The base gets no callback,
 * so the results reach only the shared field and the file.
 */
package com.prinero.app.task;

import android.content.Context;

import com.prinero.app.GlobalApplication;
import com.prinero.app.api.ApiClient2;
import com.prinero.app.util.AppUtils;
import com.prinero.app.util.SerializableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public final class AdsStrategyWriteTask extends BaseTask {
	private Context context;
	private ApiClient2 helper;

	public AdsStrategyWriteTask(Context context) {
		super(null);
		this.context = context;
	}

	@Override
	protected final Boolean doWork(Object... params) {
		try {
			if (helper == null) {
				helper = ApiClient2.getInstance(context);
			}
			ArrayList strategies = helper.fetchAdsStrategy();
			// Set before the write, so readers of settings see the new list even if the file write
			// below fails.
			GlobalApplication.settings = strategies;
			ObjectOutputStream out = null;
			try {
				String filepath = GlobalApplication.getDataPath() + "/";
				File file = new File(filepath
						+ SerializableUtils
								.formatForUser("asd_strategy_%s.ser"));
				AppUtils.logDebug("SerializableUtils",
						"writeAdsStrategies " + file.getAbsolutePath());
				// A leftover file from an earlier run is deleted before writing, and the log notes
				// that it existed.
				if (file.exists()) {
					file.delete();
					AppUtils.logDebug("SerializableUtils",
							"writeAdsStrategies "
									+ SerializableUtils
											.formatForUser("asd_strategy_%s.ser")
									+ " file exists");
				}

				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(strategies);
				AppUtils.logDebug("SerializableUtils",
						"writeAdsStrategies size=" + strategies.size());
			} catch (Exception e) {
				e.printStackTrace();
				AppUtils.logDebug("SerializableUtils",
						"writeAdsStrategies error.");
			} finally {
				try {
					if (out != null)
						out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return true;
		} catch (Exception ex) {
			ex.printStackTrace();
			error = ex;
			return false;
		}
	}
}
