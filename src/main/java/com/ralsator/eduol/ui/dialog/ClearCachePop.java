/*
 * Centered confirmation popup for clearing the cache. The confirm button calls
 * ClearCacheListener.onClearCache and then closes the popup, while the close icon only closes it
 * and does not call the listener.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;

public class ClearCachePop extends CenterPopupView {

	private Context context;

	private TextView confirmButton;
	private ImageView dismissButton;

	/**
	 * Set once in the constructor and used only by the confirm button.
	 */
	private ClearCacheListener listener;

	public interface ClearCacheListener {

		void onClearCache();
	}

	public ClearCachePop(@NonNull Context context, ClearCacheListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected void onCreate() {
		super.onCreate();

		dismissButton = findViewById(R.id.iv_clear_cache_dismiss);
		confirmButton = findViewById(R.id.rtv_clear_cache_confirm);

		dismissButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback runs before dismiss, so the popup is still on screen while it
				// executes.
				listener.onClearCache();
				dismiss();
			}
		});
	}

	@Override protected int getImplLayoutId() {
		return R.layout.clear_cache_ppw;
	}
}
