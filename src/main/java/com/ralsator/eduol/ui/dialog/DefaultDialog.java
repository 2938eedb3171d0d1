/*
 * Centered dialog whose title, message, buttons and header image come from a PopViewBean.
 * initPopupContent finds the views, wires the buttons, and then calls bindData to apply the bean.
 * The ok and cancel buttons notify the DialogListener, when there is one, before closing, while
 * the close icon closes without notifying it.
 */
package com.ralsator.eduol.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.other.PopViewBean;
import com.ralsator.eduol.util.ListUtils;

public class DefaultDialog extends CenterPopupView {

	private DialogListener listener;

	private Context context;

	private TextView titleText;
	private TextView messageText;
	private TextView cancelButton;
	private TextView okButton;
	private ImageView dismissButton;
	private ImageView headerImage;

	private PopViewBean data;

	public DefaultDialog(@NonNull Context context, PopViewBean popViewBean, DialogListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		// A null bean is replaced with a default PopViewBean, so bindData always has an object to
		// read.
		this.data = popViewBean == null ? new PopViewBean() : popViewBean;
	}

	@Override
	protected void initPopupContent() {
		super.initPopupContent();

		headerImage = findViewById(R.id.pop_img_header);
		titleText = findViewById(R.id.pop_tv_title);
		messageText = findViewById(R.id.pop_tv_message);
		cancelButton = findViewById(R.id.pop_tv_cancle);
		okButton = findViewById(R.id.pop_tv_ok);
		dismissButton = findViewById(R.id.pop_img_dismiss);

		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onCancel();
				dismiss();
			}
		});

		okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) listener.onOk();
				dismiss();
			}
		});

		dismissButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		bindData();
	}

	private void bindData() {
		titleText.setText(Html.fromHtml(data.getTitle()));
		// The title and message are parsed as HTML. The message view is hidden whenever
		// ListUtils.isEmpty reports the message empty.
		if (ListUtils.isEmpty(data.getMessage())) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setText(Html.fromHtml(data.getMessage()));
		}
		messageText.setVisibility(ListUtils.isEmpty(data.getMessage()) ? View.GONE : View.VISIBLE);
		// The close icon is made visible only together with the cancel button. When cancel is
		// hidden, the close icon keeps whatever visibility the layout gives it.
		if (data.isShowBtnNo()) {
			cancelButton.setVisibility(View.VISIBLE);
			dismissButton.setVisibility(View.VISIBLE);
		} else cancelButton.setVisibility(View.GONE);
		okButton.setVisibility(data.isShowBtnYes() ? View.VISIBLE : View.GONE);
		// Button labels and the header background are replaced only when the bean supplies them;
		// otherwise the layout's text and background stay.
		if (!ListUtils.isEmpty(data.getBtnNoName())) cancelButton.setText(data.getBtnNoName());
		if (!ListUtils.isEmpty(data.getBtnYesName())) okButton.setText(data.getBtnYesName());
		if (data.getImgHeader() != null) headerImage.setBackground(data.getImgHeader());
	}



	@Override protected int getImplLayoutId() {
		return R.layout.default_view_ppw;
	}

	public interface DialogListener {

		void onOk();
		void onCancel();
	}
}
