package soldelia.price.ui;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import v0.t.c.LinearSmoothScroller;

public class PriceLinearLayoutManager extends LinearLayoutManager {
	public boolean scrollEnabled = true;
	public Context context;
	
	public PriceLinearLayoutManager(Context context, AttributeSet attrs, int pDefStyleAttr, int pDefStyleRes) {
		super(context, attrs, pDefStyleAttr, pDefStyleRes);
		this.context = context;
	}
	
	@Override
	public void Q1(int pPosition, int pOffset) {
		super.Q1(pPosition, pOffset);
	}

	@Override
	public void j1(RecyclerView recyclerView, RecyclerView.State state, final int position) {
		LinearSmoothScroller smoothScroller = new LinearSmoothScroller(context) {
			@Override
			public float f(DisplayMetrics displayMetrics) {
				// 300 divided by screen density, e.g. 0.625 at 480 dpi and 1.875 at 160 dpi.
				return 300 / (float)displayMetrics.densityDpi;
			}

			@Override
			public int i() {
				// SNAP_TO_START aligns the target with the start edge of the list.
				return SNAP_TO_START;
			}

			@Override
			public int h(int dx) {
				return super.h(dx);
			}

			@Override
			public PointF a(int targetPosition) {
				return PriceLinearLayoutManager.this.a(targetPosition);
			}
		};
		smoothScroller.a = position;
		k1(smoothScroller);
	}
	
	@Override
	public boolean q() {
		return super.q() && scrollEnabled;
	}
}
