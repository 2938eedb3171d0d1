/*
 * Shows the situation material of the QuestionLib passed in the intent as rich text, and opens a
 * popup with any image the user taps. If the QuestionLib or its situation data is missing, the
 * text view stays empty. The close button finishes the activity.
 */
package com.ralsator.eduol.ui.activity.testbank;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.taltevan.base.widget.rictextview.XRichText;
import com.ralsator.eduol.R;
import com.ralsator.eduol.entity.testbank.QuestionLib;
import com.ralsator.eduol.ui.dialog.ImageListPopup;

import java.util.ArrayList;
import java.util.List;

public class QuestionZuotiDataViewAct extends BaseActivity {

    @BindView(R.id.data_close)
    TextView data_close;
    @BindView(R.id.data_txt)
    XRichText data_txt;

    private Context context;
    private QuestionLib questionLib;

    @Override
    protected int getResViewId() {
        return R.layout.reading_material_activity;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        questionLib = (QuestionLib) getIntent().getSerializableExtra("QuestionLib");
        context = this;
        if (questionLib != null) {
            if (questionLib.getSituationData() != null) {
                // Appending an empty string makes the content a String; null content becomes the
                // text "null". Making the view clickable lets it receive taps on images.
                data_txt.callback(richTextListener).text(questionLib.getSituationData().getContent() + "");
                data_txt.setClickable(true);
            }
        }
    }

    @OnClick({R.id.data_close})
    void Clicked(View view) {
        if (view.getId() == R.id.data_close) {
            finish();
        }
    }

    /**
     * Being a field initializer, the callback exists before initData passes it to data_txt.
     */
    XRichText.Callback richTextListener = new XRichText.Callback() {
        @Override
        public void onImageClick(List<String> urlList, int position) {
            // Only the tapped image goes into the popup, as a list with one item.
            List<String> srcList = new ArrayList<>();
            srcList.add(urlList.get(position));
            new ImageListPopup(QuestionZuotiDataViewAct.this, srcList).showAsDropDown(data_txt);
        }

        @Override
        public void onFix(XRichText.ImageHolder defaultStyle) {
            // Centers every image in the rich text.
            defaultStyle.setStyle(XRichText.Style.CENTER);
        }

        @Override
        public boolean onLinkClick(String link) {
            // Returning false reports the link as not handled here.
            return false;
        }
    };
}
