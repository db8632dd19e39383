/*
 * Holds a crop rectangle in image coordinates together with the image matrix that maps it onto the
 * screen. setup must run first: it copies the matrix, stores the crop and image bounds, records
 * the aspect ratio and prepares the paints and frame drawable. computeDisplayRect maps the crop
 * rectangle to rounded view pixels, and hitTest uses that rectangle to report which edge or
 * interior a touch lands on. setMode switches the interaction mode and redraws the host view.
 */
package com.prinero.app.view;

import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.prinero.app.R;

public final class CropHighlightView {
	private ModifyMode modifyMode;
	public Matrix imageMatrix;
	RectF imageRect;
	float aspectRatio;
	public RectF cropRect;
	boolean hidden;
	public boolean focused;
	public int state;
	/** Smallest side a resize may leave; 0 or less means no limit. */
	public int minSize;
	boolean isCircle;
	boolean fixedRatio = false;
	View view;
	Drawable cropFrame;
	
	
	final Paint dimPaint = new Paint();
	final Paint shadePaint = new Paint();
	final Paint framePaint = new Paint();
	final TextPaint textPaint = new TextPaint();

	public Rect drawRect;

	public CropHighlightView(View view) {
		this.isCircle = false;
		this.modifyMode = ModifyMode.None;
		this.fixedRatio = false;
		this.view = view;
	}

	/**
	 * Returns bit flags: 2 left, 4 right, 8 top, 16 bottom, 32 inside, with 1 alone meaning
	 * nothing was hit; the left edge yields 3. In the rectangle case an edge counts within 20 px,
	 * and only if the point is within 20 px of the span across it, so corners combine bits: for
	 * rect (100,100,300,300), (105,150) gives 3, (105,105) gives 11, (200,200) gives 32 and
	 * (500,500) gives 1. In circle mode, a point within 20 px of the ring returns one edge flag,
	 * chosen by whether it lies more above, below, left or right of the centre.
	 */
	public final int hitTest(float x, float y) {
		boolean withinVertical = false;
		boolean withinHorizontal = false;
		Rect rect = computeDisplayRect();
		byte edges = 1;
		if(this.isCircle) {
			float dx = x - rect.centerX();
			float dy = y - rect.centerY();
			int distance = (int) Math.sqrt(dx * dx + dy * dy);
			int radius = drawRect.width() / 2;
			if(Math.abs(distance - radius) <= 20F) {
				if(Math.abs(dy) > Math.abs(dx)) {
					if(dy < 0.0F) {
						return 8;
					} else {
						return 16;
					}
				} else if(dx < 0.0F) {
					return 2;
				} else {
					return 4;
				}
			}
			if(distance < radius) {
				return 32;
			}
		} else {
			if(y >= rect.top - 20F && y < rect.bottom + 20F) {
				withinVertical = true;
			}
			if(x >= rect.left - 20F && x < rect.right + 20F) {
				withinHorizontal = true;
			}
			if(Math.abs(rect.left - x) < 20F && withinVertical) {
				edges = 3;
			}
			if(Math.abs(rect.right - x) < 20F && withinVertical) {
				edges |= 4;
			}
			if(Math.abs(rect.top - y) < 20F && withinHorizontal) {
				edges |= 8;
			}
			if(Math.abs(rect.bottom - y) < 20F && withinHorizontal) {
				edges |= 0x10;
			}
			if(edges == 1 && rect.contains((int) x, (int) y)) {
				return 32;
			} else {
				return edges;
			}
		}
		return edges;
	}

	public final Rect getCropRectInt() {
		return new Rect((int) this.cropRect.left, (int) this.cropRect.top, (int) this.cropRect.right, (int) this.cropRect.bottom);
	}

	public final void setup(Matrix matrix, Rect rect, RectF newCropRect, boolean fixedRatio) {
		this.imageMatrix = new Matrix(matrix);
		cropRect = newCropRect;
		imageRect = new RectF(rect);
		this.fixedRatio = fixedRatio;
		isCircle = false;
		aspectRatio = cropRect.width() / cropRect.height();
		this.drawRect = computeDisplayRect();

		int alpha = 125;
		dimPaint.setARGB(alpha, 50, 50, 50);
		shadePaint.setARGB(alpha, 50, 50, 50);

		framePaint.setStrokeWidth(3F);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setAntiAlias(true);

		textPaint.setStyle(Paint.Style.FILL);
		textPaint.setColor(Color.GREEN);
		textPaint.setTextSize(30F);
		textPaint.bgColor = view.getResources().getColor(R.color.black);

		this.modifyMode = ModifyMode.None;
		this.cropFrame = view.getResources().getDrawable(R.drawable.crop_frame);

	}

	public final void setMode(ModifyMode modifyMode) {
		if(modifyMode != this.modifyMode) {
			this.modifyMode = modifyMode;
			view.invalidate();
		}
	}

	/**
	 * Maps a copy of cropRect through imageMatrix into view pixels and rounds each side, so setup
	 * must have run first.
	 */
	final Rect computeDisplayRect() {
		RectF mapped = new RectF(this.cropRect.left, this.cropRect.top, this.cropRect.right, cropRect.bottom);
		this.imageMatrix.mapRect(mapped);
		return new Rect(Math.round(mapped.left), Math.round(mapped.top), Math.round(mapped.right), Math.round(mapped.bottom));
		
	}

	public final void updateDrawRect() {
		this.drawRect = this.computeDisplayRect();
	}
}
