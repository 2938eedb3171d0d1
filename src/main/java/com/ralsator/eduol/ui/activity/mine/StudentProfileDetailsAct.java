/*
 * Lists the payment records passed in the starting Intent under "intent_key_object", shown through
 * StudentProfileDetailsAdapter in a vertical RecyclerView. It has no presenter and loads nothing
 * itself; the two toolbar images close the screen or open the customer-service page in
 * BaseWebViewActivity.
 */
package com.ralsator.eduol.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevan.base.common.BaseActivity;
import com.taltevan.base.common.BasePresenter;
import com.ralsator.eduol.R;
import com.ralsator.eduol.base.BaseWebViewActivity;
import com.ralsator.eduol.entity.mine.UserRegistrationPaymentInfo;
import com.ralsator.eduol.ui.adapter.mine.StudentProfileDetailsAdapter;

import java.util.List;

public class StudentProfileDetailsAct extends BaseActivity {
  @BindView(R.id.rv_money_details)
  RecyclerView rv_money_details;

  private StudentProfileDetailsAdapter detailsAdapter;
  private List<UserRegistrationPaymentInfo.StudentSchoolListBean.FinPaymentRecordVOListBean> paymentRecords;

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Unchecked cast: the caller must put a serializable list of FinPaymentRecordVOListBean under
    // this key. A missing extra gives null, which goes to the adapter unchanged.
    paymentRecords = (List<UserRegistrationPaymentInfo.StudentSchoolListBean.FinPaymentRecordVOListBean>) getIntent().getSerializableExtra("intent_key_object");
    detailsAdapter = new StudentProfileDetailsAdapter(R.layout.item_student_profile_details, paymentRecords);
    rv_money_details.setLayoutManager(new LinearLayoutManager(mContext));
    rv_money_details.setAdapter(detailsAdapter);
  }

  @Override
  protected int getResViewId() {
    return R.layout.act_student_profile_details;
  }

  @OnClick({R.id.img_finish, R.id.img_service})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_finish:
        finish();
        break;
      case R.id.img_service:
        // Same page URL and title as the service button in StudentProfileAct.
        Intent intent = new Intent(this, BaseWebViewActivity.class);
        intent.putExtra("Url", getString(R.string.customer_service))
            .putExtra("Title", getString(R.string.home_content_video_advisory_service));
        startActivity(intent);
        break;
    }
  }

  @Override
  protected BasePresenter getPresenter() {
    return null;
  }
}
