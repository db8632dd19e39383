/*
 * Click handler for one blessing list item: it loads the detail for the item's left id into
 * BlessActivity through a GiftListBuilder.
 */
package com.prinero.app.activity;

import android.view.View;

import com.prinero.app.model.Product;
import com.prinero.app.util.GiftListBuilder;

final class BlessItemClickListener implements View.OnClickListener {

	final BlessActivity blessActivity;
	final Product item;
	
	BlessItemClickListener(BlessActivity blessActivity, Product item) {
		this.blessActivity = blessActivity;
		this.item = item;
	}
	
	@Override
	public final void onClick(View v) {					
		// A new builder is made on every click, so no builder state carries over between clicks.
		GiftListBuilder util = new GiftListBuilder();
		util.loadDetail(blessActivity, item.getLeftId(), true, 1);				
	}

}
