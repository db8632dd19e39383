/*
 * Caches the image and name views of one face grid row, looked up once when ChatFaceAdapter
 * inflates the row.
 */
package com.prinero.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinero.app.R;

 final  class FaceViewHolder {
		final ChatFaceAdapter adapter;
        public ImageView image;
        public TextView name;

        FaceViewHolder(ChatFaceAdapter adapter, View row) {
        	this.adapter = adapter;
            image = (ImageView) row.findViewById(R.id.image);
            name = (TextView) row.findViewById(R.id.name);
        }

    }
