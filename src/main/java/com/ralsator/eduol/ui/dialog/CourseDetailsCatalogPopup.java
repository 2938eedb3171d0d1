/*
 * Bottom sheet that fetches a course catalog from CourseApi.getCourseSetList and lets the user
 * pick one materia and one subcourse under it. onCreate wires the confirm button and calls
 * loadCatalog, whose success callback passes the rows to showCatalog. showCatalog groups the rows
 * into name maps, fills both grids, and replays a click on the preset materia so the subcourse
 * grid is rebuilt from that materia's rows. The click listeners share the selected ids, indexes
 * and views as fields of the popup, and the confirm button or autoConfirm hands them to the
 * CourseConfirmListener.
 */
package com.ralsator.eduol.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.BottomPopupView;
import com.taltevan.base.http.CommonSubscriber;
import com.taltevan.base.http.RetrofitClient;
import com.taltevan.base.http.RxSchedulerHepler;
import com.ralsator.eduol.R;
import com.ralsator.eduol.api.CourseApi;
import com.ralsator.eduol.entity.course.Course;
import com.ralsator.eduol.entity.course.CourseSetList;
import com.ralsator.eduol.util.common.AppUtils;
import com.ralsator.eduol.util.user.UserManager;
import com.ralsator.eduol.widget.pedant.viewgroup.WordWrapViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CourseDetailsCatalogPopup extends BottomPopupView {

	private TextView confirmButton;
	private WordWrapViewGroup materiaGrid;
	private WordWrapViewGroup subcourseGrid;

	private Course selectedCourse;
	/**
	 * 0 means no materia is chosen. While it stays 0, confirm is ignored and the request leaves
	 * out materiaProper.
	 */
	private int selectedMateriaId = 0;
	/**
	 * These are grid positions, not ids. They can be preset with setSelection before the catalog
	 * loads, and they survive a materia switch, so the subcourse at the same position is chosen
	 * under the new materia.
	 */
	private int selectedSubcourseIndex = 0;
	private int selectedMateriaIndex = 0;
	/**
	 * 当autoConfirm为true，则调用onConfirm方法
	 */
	private boolean autoConfirm;

	public interface CourseConfirmListener {
		void onConfirm(Course course, int materiaId, int subcourseIndex, int materiaIndex);
	}

	private CourseConfirmListener confirmListener;

	Map<String, String> params = null;
	/**
	 * The LinkedHashMaps keep the rows in first-seen order, and rows that share an id collapse
	 * into one entry, so each grid shows each subcourse or materia once.
	 */
	Map<Integer, String> subcourseNames = new LinkedHashMap<>();
	Map<String, String> materiaNames = new LinkedHashMap<>();
	List<CourseSetList> courseSets;

	View selectedSubcourseView;
	View selectedMateriaView;

	private Context context;

	private Integer itemsId;

	public CourseDetailsCatalogPopup(@NonNull Context context, Integer itemsId, boolean autoConfirm) {
		super(context);
		this.context = context;
		this.itemsId = itemsId;
		this.autoConfirm = autoConfirm;
	}

	/**
	 * Takes effect only if called before the catalog arrives, because showCatalog reads these
	 * indexes while it builds the grids.
	 */
	public void setSelection(int subcourseIndex, int materiaIndex) {
		this.selectedSubcourseIndex = subcourseIndex;
		this.selectedMateriaIndex = materiaIndex;
	}


	@Override
	protected void onCreate() {
		super.onCreate();

		confirmButton = findViewById(R.id.rtv_ppw_course_details_catalog_confirm);
		materiaGrid = findViewById(R.id.wwv_ppw_course_details_catalog_class);
		subcourseGrid = findViewById(R.id.wwv_ppw_course_details_catalog_subject);

		confirmButton.setOnClickListener(new OnClickListener() {
			@Override public void onClick(View v) {
				// Nothing happens until both a subcourse and a materia are selected. selectMateria
				// clears selectedCourse when the remembered subcourse position does not exist
				// under the new materia, which blocks confirm until another subcourse is tapped.
				if (selectedCourse == null || selectedMateriaId == 0) return;
				confirmListener.onConfirm(selectedCourse, selectedMateriaId, selectedSubcourseIndex, selectedMateriaIndex);
				dismiss();
			}
		});

		loadCatalog();
	}

	@Override protected void onShow() {
		super.onShow();
	}

	@Override protected int getImplLayoutId() {
		return R.layout.course_details_catalog_ppw;
	}

	@Override protected int getMaxHeight() {
		// Caps the sheet at 0.6 times the value from XPopupUtils.getWindowHeight. For example, 2000 gives 1200.
		return (int) (com.lxj.xpopup.util.XPopupUtils.getWindowHeight(getContext()) * .6f);
	}

	public void setOnConfirmListener(CourseConfirmListener confirmListener) {
		this.confirmListener = confirmListener;
	}

	/**
	 * 加载目录
	 */
	public void loadCatalog() {
		// Without a logged-in user or a valid course id, no request is made and the grids stay
		// empty.
		if (UserManager.getInstance().getUser() == null) {
			return;
		}
		else {
			Integer courseId = AppUtils.getCourseId();
			if (!AppUtils.isValidId(courseId))
				return;
			params = new HashMap<String, String>();
			params.put("courseId", "" + courseId);
			params.put("itemsId", String.valueOf(itemsId));

			if (0 != selectedMateriaId) {
				params.put("materiaProper", "" + selectedMateriaId);
			}

			// Offline, no request is made. A failure shows its message, and the grids stay
			// empty.
			if (AppUtils.isNetworkAvailable(context)) {
				RetrofitClient.getRetrofit()
					.create(CourseApi.class)
					.getCourseSetList(params)
					.compose(RxSchedulerHepler.handleResult())
					.subscribeWith(new CommonSubscriber<List<CourseSetList>>() {
						@Override
						protected void onSuccess(List<CourseSetList> data) {
							showCatalog(data);
						}

						@Override
						protected void onFail(String msg, int errcode, boolean isNetError) {
							Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
						}
					});
			}

		}
	}

	/**
	 * 显示目录
	 */
	private void showCatalog(List<CourseSetList> data) {

		if (data != null && data.size() > 0) {
			this.courseSets = data;
			for (CourseSetList cour : this.courseSets) {
				subcourseNames.put(cour.getSubcourseId(), cour.getSubcourseName());
				materiaNames.put(cour.getMateriaProper(), cour.getMateriaProperName());
			}

			int subcourseIndex = 0;
			int materiaIndex = 0;

			for (Map.Entry<Integer, String> subcours : subcourseNames.entrySet()) {
				// context is cast to Activity for its layout inflater, so the popup must be built
				// with an Activity.
				View pop_vi = ((Activity) context).getLayoutInflater().inflate(R.layout.course_tv, null);
				TextView tv = (TextView) pop_vi.findViewById(R.id.channel_zhi_gridview_item);
				tv.setText(subcours.getValue());
				Course subcourse = new Course(subcours.getKey(), subcours.getValue());
				tv.setOnClickListener(new SubcourseClickListener(subcourse, subcourseIndex));
				// This first subcourse grid lists every subcourse across all materias. It is
				// replaced below when a materia matches selectedMateriaIndex.
				if (subcourseIndex == selectedSubcourseIndex) {
					tv.setSelected(true);
					selectedCourse = subcourse;
					selectedSubcourseView = tv;
				}
				subcourseGrid.addView(pop_vi);
				subcourseIndex++;
			}

			for (Map.Entry<String, String> materia : materiaNames.entrySet()) {
				View pop_vi = ((Activity) context).getLayoutInflater().inflate(R.layout.course_tv, null);
				TextView tv = (TextView) pop_vi.findViewById(R.id.channel_zhi_gridview_item);
				tv.setText(materia.getValue());
				tv.setOnClickListener(new MateriaClickListener(Integer.valueOf(materia.getKey()), materiaIndex));
				if (materiaIndex == selectedMateriaIndex) {
					tv.setSelected(true);
					// Replaying the click selects the materia and rebuilds the subcourse grid from
					// its rows only. Example: rows (sub 1, mat 3), (sub 2, mat 3) and (sub 1, mat
					// 5), with both indexes at 0, give materias 3 and 5. Materia 3 is chosen, and
					// the grid becomes sub 1 and sub 2 with sub 1 selected.
					new MateriaClickListener(Integer.valueOf(materia.getKey()), materiaIndex).onClick(tv);
					selectedMateriaId = Integer.valueOf(materia.getKey());
					selectedMateriaView = tv;
				}
				materiaGrid.addView(pop_vi);
				materiaIndex++;
			}
			// With autoConfirm, the preset selection is reported as soon as the catalog loads,
			// without waiting for the confirm button, and the popup stays open.
			if (selectedCourse != null && selectedMateriaId != 0 && autoConfirm) {
				confirmListener.onConfirm(selectedCourse, selectedMateriaId, selectedSubcourseIndex, selectedMateriaIndex);
			}
		}
	}

	@Override
	protected void onDismiss() {

	}

	public class SubcourseClickListener implements OnClickListener {
		Course subcourse;
		int subcourseIndex;

		public SubcourseClickListener(Course subcourse, int subcourseIndex) {
			this.subcourse = subcourse;
			this.subcourseIndex = subcourseIndex;
		}

		@Override
		public void onClick(View v) {
			CourseDetailsCatalogPopup.this.selectedSubcourseIndex = subcourseIndex;
			v.setSelected(true);
			selectedCourse = subcourse;
			// Only the previously selected view is cleared, so tapping the current choice again
			// keeps it selected.
			if (selectedSubcourseView != null && selectedSubcourseView != v) {
				selectedSubcourseView.setSelected(false);
			}
			selectedSubcourseView = v;
		}
	}

	public class MateriaClickListener implements OnClickListener {
		int materiaId;
		int materiaIndex;

		public MateriaClickListener(int materiaId, int materiaIndex) {
			this.materiaId = materiaId;
			this.materiaIndex = materiaIndex;
		}

		@Override
		public void onClick(View v) {
			selectMateria(v);
		}

		private void selectMateria(View v) {
			CourseDetailsCatalogPopup.this.selectedMateriaIndex = materiaIndex;
			v.setSelected(true);
			if (selectedMateriaView != null && selectedMateriaView != v) {
				selectedMateriaView.setSelected(false);
			}
			selectedMateriaId = materiaId;
			selectedMateriaView = v;

			// rebuild the subcourse list for the chosen materia
			subcourseGrid.removeAllViews();

			int subcourseIndex = 0;
			selectedCourse = null;
			for (CourseSetList setlist : courseSets) {
				// getMateriaProper is parsed to an integer, so rows match the materiaId that
				// showCatalog parsed from the same string key.
				if (Integer.valueOf(setlist.getMateriaProper()).equals(materiaId)) {
					View pop_vi = ((Activity) context).getLayoutInflater().inflate(R.layout.course_tv, null);
					TextView tv = (TextView) pop_vi.findViewById(R.id.channel_zhi_gridview_item);
					tv.setText(setlist.getSubcourseName());
					Course subcourse = new Course(Integer.valueOf(setlist.getSubcourseId()), setlist.getSubcourseName());
					tv.setOnClickListener(new SubcourseClickListener(subcourse, subcourseIndex));
					// subcourseIndex counts only this materia's rows, so the remembered position
					// is matched within the filtered list.
					if (subcourseIndex == selectedSubcourseIndex) {
						tv.setSelected(true);
						selectedCourse = subcourse;
						selectedSubcourseView = tv;
					}
					subcourseGrid.addView(pop_vi);
					subcourseIndex++;
				}
			}
		}
	}
}
