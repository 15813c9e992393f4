/*
 * Draws a solid cover bitmap over a TextView's text and clears it along the finger's path with a
 * round stroke in CLEAR mode. beginRubbler arms the card and lays the cover at once, or at the
 * next onSizeChanged if the view has no size yet. onTouchEvent joins successive touch points into
 * segments for wipe, which marks cells and, once enough are marked, opens the card and reports the
 * percentage. From then on, drawing and touches fall back to the plain TextView.
 */
package com.pelvovo.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Scratch card: a cover laid over the text that the finger wipes off. The wiped share is counted
 * on a grid of CELL-pixel cells along the finger's path, not read back from the cover's pixels.
 */
public class MainGuaGuaLe extends TextView {
	static final int CELL = 4;
	Bitmap mcover;
	Canvas mcanvas;
	Paint mpaint = new Paint();
	int mcolor;
	float mratio, mx, my;
	/**
	 * Starts true, so a card that was never armed draws and handles touches as a plain TextView.
	 */
	boolean misopen = true;
	boolean[] mwiped;
	int mcols, mrows, mcount;
	MainGuanGuaLeOpen mopen = null;

	public MainGuaGuaLe(Context context, AttributeSet attrs) {
		super(context, attrs);
		mpaint.setStyle(Paint.Style.STROKE);
		mpaint.setStrokeCap(Paint.Cap.ROUND);
		mpaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	// 铺上新的涂层
	public void beginRubbler(int color, int width, float ratio) {
		mcolor = color;
		mpaint.setStrokeWidth(width);
		mratio = ratio;
		misopen = false;
		// A card not laid out yet gets its cover in onSizeChanged.
		if (getWidth() > 0) {
			laycover(getWidth(), getHeight());
		}
	}

	void laycover(int w, int h) {
		mcover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mcanvas = new Canvas(mcover);
		mcanvas.drawColor(mcolor);
		// Ceiling division gives a partial edge strip its own cell: a 101-pixel width gives (101 +
		// 3) / 4 = 26 columns.
		mcols = (w + CELL - 1) / CELL;
		mrows = (h + CELL - 1) / CELL;
		mwiped = new boolean[mcols * mrows];
		mcount = 0;
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!misopen && w > 0 && h > 0) {
			laycover(w, h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!misopen && mcover != null) {
			canvas.drawBitmap(mcover, 0, 0, null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (misopen || mcover == null) {
			return super.onTouchEvent(event);
		}
		float x = event.getX(), y = event.getY();
		// On a press the segment has zero length, so wipe marks the cells around that single
		// point.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			mx = x;
			my = y;
		}
		wipe(mx, my, x, y);
		mx = x;
		my = y;
		return true;
	}

	// 刮开从(x0,y0)到(x1,y1)的一段
	void wipe(float x0, float y0, float x1, float y1) {
		mcanvas.drawLine(x0, y0, x1, y1, mpaint);
		float r = mpaint.getStrokeWidth() / 2;
		float dx = x1 - x0, dy = y1 - y0, len2 = dx * dx + dy * dy;
		int c0 = Math.max(0, (int) ((Math.min(x0, x1) - r) / CELL));
		int c1 = Math.min(mcols - 1, (int) ((Math.max(x0, x1) + r) / CELL));
		int r0 = Math.max(0, (int) ((Math.min(y0, y1) - r) / CELL));
		int r1 = Math.min(mrows - 1, (int) ((Math.max(y0, y1) + r) / CELL));
		for (int row = r0; row <= r1; row++) {
			for (int col = c0; col <= c1; col++) {
				// Distance from the cell's centre to the nearest point of the segment.
				float px = col * CELL + CELL / 2f, py = row * CELL + CELL / 2f;
				// t is the projection of the cell centre onto the segment, clamped to 0..1 so the
				// nearest point stays on the segment; with len2 zero, t stays 0 and the start
				// point is used.
				float t = len2 == 0 ? 0 : Math.max(0, Math.min(1, ((px - x0) * dx + (py - y0) * dy) / len2));
				float ex = px - (x0 + t * dx), ey = py - (y0 + t * dy);
				if (ex * ex + ey * ey <= r * r && !mwiped[row * mcols + col]) {
					mwiped[row * mcols + col] = true;
					mcount++;
				}
			}
		}
		invalidate();
		// Integer division truncates: 130 of 400 cells gives 32. The check below is strict, so
		// with ratio 0.3 the card opens at 121 cells, not 120.
		int percent = mcount * 100 / mwiped.length;
		if (mcount > mratio * mwiped.length) {
			misopen = true;
			if (mopen != null) {
				mopen.Mopen(percent);
			}
		}
	}

	public void MainSetGuanGuanLeOpen(MainGuanGuaLeOpen mo) {
		mopen = mo;
	}

	public interface MainGuanGuaLeOpen {
		public void Mopen(int percent);
	}
}
