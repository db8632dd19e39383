/*
 * Binds each face item to a grid row for the chat activity. Each row shows the face's name, loads
 * its image from the app assets, and gets a click listener that either sends the face or switches
 * panels. Rows are reused through a view holder kept in the row's tag.
 */
package com.prinero.app.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.prinero.app.R;
import com.prinero.app.adapter.BaseListAdapter;
import com.prinero.app.model.Face;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class ChatFaceAdapter extends BaseListAdapter {
    final ChatActivity activity;

    public ChatFaceAdapter(ChatActivity activity, Context context, List objects) {
        super(context, R.layout.item_chat_face, objects);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        FaceViewHolder holder = null;

        Face face = (Face) getItem(position);

        // A fresh row is inflated and its holder stored as the tag, while a recycled row reuses
        // that holder, so a row's tag must always be a FaceViewHolder.
        if (row == null) {
            row = inflater.inflate(layoutId, null);
            holder = new FaceViewHolder(this, row);
            row.setTag(holder);
        } else {
            holder = (FaceViewHolder) row.getTag();
        }

        if ("0".equals(face.getFaceId()) || "999".equals(face.getFaceId())) {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(face.getName());
        } else {
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(face.getName());
        }

        Drawable drawable;
        try {
            // An unreadable asset is only printed, so a recycled row keeps its old image.
            InputStream in = activity.getAssets().open(face.getAssetPath());
            drawable = Drawable.createFromStream(in, null);
            in.close();
            holder.image.setImageDrawable(drawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A new listener is set on every bind, so a recycled image acts on the face it now shows
        // rather than the one it showed before.
        holder.image.setOnClickListener(new ChatFaceClickListener(this, face));

        return row;
    }

}
