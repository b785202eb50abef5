// Stand-in for the ads SDK's banner view: a plain solid box of the ad size; loads need no network.
package h0;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class i_2 extends View {
	/** Set only by tests: the next loads fail. */
	public static boolean failLoads;

	h_2 adSize = h_2.m;
	d_2 adListener;

	public i_2(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(144, 202, 249));
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(h_2 adSize) {
		this.adSize = adSize;
	}

	public void setAdListener(d_2 adListener) {
		this.adListener = adListener;
	}

	/** Loads an ad; the report reaches the listener later, through the main thread's queue. */
	public void b(g_2 adRequest) {
		boolean fail = failLoads;
		new Handler(Looper.getMainLooper()).post(() -> {
			if (adListener == null)
				return;
			if (fail)
				adListener.f(new m_2());
			else
				adListener.n();
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
	}
}
