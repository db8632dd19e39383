package com.prinero.app.dialog;

import com.prinero.app.model.GiftInfo;

/**
 * 礼物选择监听器
 */
public interface GiftSelectListener {

	/**
	 * 礼物选择
	 *
	 * @param gift
	 *            选择的礼物
	 */
	public abstract void onGiftSelected(GiftInfo gift);
}
