/*
 * Shows a pull-to-refresh, paged list of recommended doctors filtered by one department, plus a
 * search bar that swaps the list for keyword results. At startup initViews requests the user's
 * saved department; its callback sets departmentId and then starts loadDepartments and
 * loadDoctors, while a banner is fetched separately and added as a list header. Two one-based
 * counters (pageIndex for browsing, searchPage for search) and searchMode decide whether refresh
 * and scroll-to-end call loadDoctors or searchDoctors. loadingLocked gates scroll-triggered
 * paging, and pendingDoctors holds a copy of the browse list so that closing the search bar can
 * restore it.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BackBaseActivity;
import com.tallevo.cancerprevention_anticancer.adapter.DoctorListAdapter;
import com.tallevo.cancerprevention_anticancer.api.ApiClient;
import com.tallevo.cancerprevention_anticancer.api.ApiService;
import com.tallevo.cancerprevention_anticancer.db.UserDao;
import com.tallevo.cancerprevention_anticancer.entity.Department;
import com.tallevo.cancerprevention_anticancer.entity.Doctor;
import com.tallevo.cancerprevention_anticancer.entity.primiary.JumpItemBean;
import com.tallevo.cancerprevention_anticancer.entity.UserDepartment;
import com.tallevo.cancerprevention_anticancer.utils.KeyboardUtils;
import com.tallevo.cancerprevention_anticancer.utils.NetworkUtils;
import com.tallevo.cancerprevention_anticancer.view.UnderlinePageIndicator;
import com.tallevo.cancerprevention_anticancer.widget.popup.PopupPicker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RecommendDoctorListActivity extends BackBaseActivity implements
    View.OnClickListener {
  private PullToRefreshListView listView;
  Button departmentButton;
  private ApiService api;
  private DoctorListAdapter adapter;
  private ImageView clearSearchImage;
  private ImageButton backButton;
  private EditText searchEdit;
  private TextView cancelButton;
  private RelativeLayout searchLayout;
  private ImageButton searchButton;
  /**
   * Copy of the browse list, taken by searchDoctors only while this is null;
   * toggleSearchBar(false) copies it back into the adapter and resets it to null, so the next
   * search takes a fresh copy.
   */
  private List<Doctor>pendingDoctors;
  /**
   * Set true only at the end of the show animation and false at the end of the hide animation; the
   * refresh listener and loadNextPage read it to pick search or browse requests.
   */
  private boolean searchMode = false;
  /**
   * Page number of the last loaded browse page: loadNextPage increments it before requesting, and
   * an empty result or a failure on a later page steps it back.
   */
  private int pageIndex = 1;
  private int searchPage = 1;
  private ImageView emptyImage;
  private String searchKeyword;
  /**
   * Checked by the last-item listener in setListeners; set when a later page comes back empty or a
   * search-bar animation ends, and cleared when a first page loads.
   */
  private boolean loadingLocked = false;
  private int tabIndex = 0;
  private UnderlinePageIndicator indicator;
  /**
   * Sent with every loadDoctors request; the empty string is the value used for the "全部" entry,
   * and it stays null if loadSelectedDepartment fails.
   */
  private String departmentId;
  private String departmentName;
  private List<Department> departments;
  private String accessToken;
  private RadioButton westButton;
  private RadioButton chineseButton;
  private RadioGroup radioGroup;
  /**
   * Extra picker entry named "全部"; showDepartmentPicker puts it at the front of departments unless
   * the list already contains it.
   */
  private Department allDepartment;
  View headerView;
  private ViewPager viewPager;
  private List<String> departmentNames = null;
  List<Fragment> fragments = new ArrayList<Fragment>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_recommend_doctor_list);
    // api and accessToken must be set before initViews, because initViews immediately starts
    // requests that read both.
    api = ApiClient.getInstance().getRestAdapter().create(ApiService.class);
    accessToken = new UserDao(this).getUserKey();
    initBaseViews();
    allDepartment = new Department();
    allDepartment.setName("全部");
    initViews();
    radioGroup.setVisibility(View.GONE);
  }

  /**
   * Fades the search bar in or out over 600 ms; focus, keyboard, mode and list changes wait for
   * onAnimationEnd.
   */
  public void toggleSearchBar(final boolean show) {
    if (show) {
      searchLayout.setVisibility(View.VISIBLE);
    } else {
      searchLayout.setVisibility(View.GONE);
      // Removing before adding keeps the banner from appearing twice, since the search action
      // removes it and hiding the bar puts it back.
      listView.getRefreshableView().removeHeaderView(headerView);
      listView.getRefreshableView().addHeaderView(headerView);
      emptyImage.setVisibility(View.GONE);
    }
    searchLayout.clearAnimation();
    AlphaAnimation alphaAnimation = new AlphaAnimation(show ? 0F : 1F, show ? 1F
        : 0F);
    alphaAnimation.setDuration(600);
    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {
      }

      @Override
      public void onAnimationEnd(Animation animation) {
        // Runs after either animation, so scroll-triggered paging stays blocked until some
        // first-page response clears the flag; hiding makes no request itself.
        loadingLocked = true;
        if (show) {
          searchEdit.setFocusable(true);
          InputMethodManager imm = (InputMethodManager)
                  getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.toggleSoftInput(0,InputMethodManager.SHOW_FORCED);
          searchEdit.requestFocus();
          searchMode = true;
        } else {
          // restore the list that was shown before searching
          if (pendingDoctors != null) {
            // The snapshot is copied into the adapter's own list in place, so the adapter keeps
            // the same list object it already holds.
            List<Doctor> list = adapter.getList();
            list.clear();
            list.addAll(pendingDoctors);
            pendingDoctors = null;
          }
          KeyboardUtils.hideKeyboard(RecommendDoctorListActivity.this);
          searchMode = false;
          departmentButton.getText().toString().trim();
          listView.setVisibility(View.VISIBLE);
          searchEdit.setText("");
          adapter.notifyDataSetChanged();
        }
      }

      @Override
      public void onAnimationRepeat(Animation animation) {
      }
    });
    searchLayout.startAnimation(alphaAnimation);
  }

  /**
   * Requests page pageIndex for departmentId. A first page replaces the list, and the very first
   * response also creates the adapter; later pages append.
   */
  @SuppressWarnings("unchecked")
  public void loadDoctors() {
    api.getRecommendDoctors(ApiClient.getInstance().buildSignature("GET"), accessToken, pageIndex,
        ApiClient.getInstance().getPageSize(), departmentId, new Callback<List<Doctor>>() {
          @Override
          public void success(List<Doctor> doctors, Response response) {
            dismissProgress();
            footerLoadingView.setVisibility(View.GONE);
            if (pageIndex == 1) {
              if (adapter == null) {
                adapter = new DoctorListAdapter(RecommendDoctorListActivity.this);
                adapter.getList().addAll(doctors);
                listView.setAdapter(adapter);
                // The search button is wired only once the adapter exists, because searchDoctors
                // reads adapter.getList() to take its snapshot.
                searchButton.setOnClickListener(RecommendDoctorListActivity.this);
              } else {
                List<Doctor> list = adapter.getList();
                list.clear();
                list.addAll(doctors);
              }
              loadingLocked = false;
            } else {
              // An empty later page means the end was reached: e.g. with pages 1 to 3 shown, page
              // 4 returns empty, pageIndex goes back to 3 and paging is locked.
              if (doctors.size() == 0) {
                showToast("没有更多数据",
                    -1);
                pageIndex--;
                loadingLocked = true;
              }
              adapter.getList().addAll(doctors);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
          }

          @Override
          public void failure(RetrofitError error) {
            // Undoes the increment made by loadNextPage, so the next attempt asks for the same
            // page again; page 1 is never decremented.
            if (pageIndex > 1) {
              pageIndex--;
            }
            handleError(error);
            listView.onRefreshComplete();
          }
        });
  }


  public void searchDoctors() {
    // keep a copy of the current list so cancelling the search can restore it
    if (pendingDoctors == null) {
      pendingDoctors = new ArrayList<Doctor>();
      List<Doctor> list = adapter.getList();
      for (int index = 0; index < list.size(); index++) {
        pendingDoctors.add(list.get(index));
      }
    }
    // Same page logic as loadDoctors but keyed on searchKeyword and searchPage, and with no
    // department filter passed.
    api.searchDoctors(ApiClient.getInstance().buildSignature("GET"), accessToken, searchKeyword,
        searchPage, ApiClient.getInstance().getPageSize(), new Callback<List<Doctor>>() {
          @Override
          public void success(List<Doctor> doctors, Response response) {
            footerLoadingView.setVisibility(View.GONE);
            // A first page of search results replaces the list; an empty result shows emptyImage
            // and hides the list and the department views.
            if (searchPage == 1) {
              List<Doctor> list = adapter.getList();
              list.clear();
              list.addAll(doctors);
              if (doctors.size() == 0 || doctors == null) {
                emptyImage.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);
              } else {
                viewPager.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
                radioGroup.setVisibility(View.GONE);

                emptyImage.setVisibility(View.GONE);
                adapter.getList().clear();
                adapter.getList().addAll(doctors);
              }
              loadingLocked = false;
            } else {
              if (doctors.size() == 0) {
                showToast("没有更多数据",
                    -1);
                // An empty later page steps searchPage back and locks paging, mirroring
                // loadDoctors.
                searchPage--;
                loadingLocked = true;
              }
              adapter.getList().addAll(doctors);
            }
            adapter.notifyDataSetChanged();
            listView.onRefreshComplete();
          }

          @Override
          public void failure(RetrofitError error) {
            // Undoes the increment from loadNextPage so that a retry requests the same search
            // page.
            if (searchPage > 1) {
              searchPage--;
            }
            handleError(error);
            listView.onRefreshComplete();
          }
        });
  }

  /**
   * Binds the views and styles the title bar, then starts the department and banner requests and
   * registers listeners.
   */
  public void initViews() {
    radioGroup = (RadioGroup) findViewById(R.id.chinese_medicine_doctor);
    backButton = (ImageButton) findViewById(R.id.ibt_back_v3_title_bar);
    viewPager = (ViewPager) findViewById(R.id.mypager_doctor);
    chineseButton = (RadioButton) findViewById(R.id.choose_doctor_chinese);
    westButton = (RadioButton) findViewById(R.id.choose_doctor_west);
    westButton.setTextColor(getResources().getColor(R.color.theme));
    indicator = (UnderlinePageIndicator) findViewById(R.id.indicator_doctor);
    searchButton = (ImageButton) findViewById(R.id.btn_use_v3_right);
    searchLayout = (RelativeLayout) findViewById(R.id.layout_doctorList_search);
    searchEdit = (EditText) findViewById(R.id.edt_doctorList_search);
    cancelButton = (TextView) findViewById(R.id.btn_doctorList_cancel);
    departmentButton = (Button) findViewById(R.id.btn_center_v3_title_bar);
    emptyImage = (ImageView) findViewById(R.id.ic_doctorList_nothing);
    clearSearchImage = (ImageView) findViewById(R.id.ic_doctorList_clearEdt);
    this.listView = (PullToRefreshListView) findViewById(R.id.list_doctorList);
    listView.getRefreshableView().addFooterView(showDepartmentPickerFooter());
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 1;
        searchDoctors();
      }
    });
    listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
      public void onLastItemVisible() {
        loadNextPage();
      }
    });
    // Only pulling down from the top triggers a refresh; later pages are requested through the
    // last-item listener or the load-more button.
    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    searchButton.setImageResource(R.drawable.ic_search_custom);
    searchButton.setVisibility(View.VISIBLE);

    Drawable drawable = getResources().getDrawable(R.drawable.v3_jiantou);
    // setCompoundDrawables draws nothing unless the drawable's bounds are set first; this puts the
    // arrow to the right of the department title.
    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
    departmentButton.setCompoundDrawables(null, null, drawable, null);
    departmentButton.setTextColor(getResources().getColor(R.color.theme));

    // The department and banner requests run concurrently; the first doctor page is requested only
    // from the department callback.
    loadSelectedDepartment();
    loadHeaderBanner();
    setListeners();
  }

  /**
   * Stores the department list for the picker; until this succeeds, the picker opens with an empty
   * list.
   */
  public void loadDepartments() {
    api.getDepartments(ApiClient.getInstance().buildSignature("GET"),
        new Callback<List<Department>>() {
          @Override
          public void success(List<Department> departments, Response response) {
            RecommendDoctorListActivity.this.departments = departments;
          }

          @Override
          public void failure(RetrofitError error) {
            handleError(error);
          }
        });
  }

  public void setListeners() {
    backButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    clearSearchImage.setOnClickListener(this);
    this.loadMoreButton.setOnClickListener(this);
    // On the keyboard's search action, restarts the search at page 1 with the current text and
    // hides the keyboard; returning false leaves the action unconsumed.
    searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          searchKeyword = searchEdit.getText().toString();
          searchPage = 1;
          searchDoctors();
          KeyboardUtils.hideKeyboard(RecommendDoctorListActivity.this);
          // The banner header is removed while results are shown; toggleSearchBar(false) adds it
          // back.
          listView.getRefreshableView().removeHeaderView(headerView);
        }
        return false;
      }
    });

    listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
      public void onLastItemVisible() {
        // Skips loading while locked, and shows a toast instead of requesting when there is no
        // network connection.
        if (!loadingLocked) {
          if (!NetworkUtils.isConnected(RecommendDoctorListActivity.this)) {
            showToast("无法连接服务器，请检查网络",
                2);
          } else {
            loadNextPage();
          }
        }
      }
    });
    listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
      public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh reloads page 1 of whichever list is active, which also clears
        // loadingLocked on success.
        if (searchMode) {
          searchPage = 1;
          searchDoctors();
        } else {
          pageIndex = 1;
          loadDoctors();
        }
      }
    });
    searchEdit.addTextChangedListener(new TextWatcher() {
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      public void afterTextChanged(Editable s) {
        // The clear icon is shown only while the search field has text.
        if (searchEdit.getText().length() > 0) {
          clearSearchImage.setVisibility(View.VISIBLE);
        } else {
          clearSearchImage.setVisibility(View.GONE);
        }
      }
    });
  }

  /**
   * Dispatches clicks by view id; the department button is wired only after loadSelectedDepartment
   * succeeds.
   */
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ibt_back_v3_title_bar:
        goBack();
        break;
      case R.id.btn_use_v3_right:
        toggleSearchBar(true);
        break;
      case R.id.btn_doctorList_cancel:
        toggleSearchBar(false);
        break;
      case R.id.ic_doctorList_clearEdt:
        searchEdit.setText("");
        break;
      case R.id.btn_footer_loadMore:
        // The load-more button hides itself before asking loadNextPage for the next page.
        loadMoreButton.setVisibility(View.GONE);
        loadNextPage();
        break;
      case R.id.btn_center_v3_title_bar:
        showDepartmentPicker();
        break;
      default:
        break;
    }
  }

  private void showDepartmentPicker() {
    // Inserts allDepartment at index 0 on the first opening, so the picker's first row is "全部".
    if (departments != null && !departments.contains(allDepartment)) {
      departments.add(0, allDepartment);
    }
    final ArrayList<String> list = new ArrayList<String>();
    if (departments != null) {
      for (int index = 0; index < departments.size(); index++) {
        list.add(departments.get(index).getName());
      }
    }
    String s = departmentButton.getText().toString();
    // Preselects the row whose name matches the button text; for example, if the button shows the
    // name at index 3, the picker opens on row 3, and with no match it opens on row 0.
    int selectedIndex = 0;
    for (int index = 0; index < list.size(); index++) {
      if (list.get(index).equals(s)) {
        selectedIndex = index;
      }
    }
    final PopupPicker picker = new PopupPicker(
        this, null, null);
    picker.setLists(null, list, null);
    picker.setInitialIndexes(0, selectedIndex, 0);
    picker.showAtLocation(departmentButton, Gravity.BOTTOM, 0, 0);
    // Dims the whole window to 30% while the picker is open; the dismiss listener sets it back to
    // fully opaque.
    setWindowAlpha(0.3F);
    picker.setOnDismissListener(new PopupWindow.OnDismissListener() {
      public void onDismiss() {
        setWindowAlpha(1F);
      }
    });
    picker.getSubmitButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String departmentName = picker.buildResult();
        // Looks up the id by the chosen name; if no name matches, the id stays 0 and departmentId
        // becomes "0".
        int selectedId = 0;
        for (int index = 0; departments != null && index < departments.size(); index++) {
          if (departments.get(index).getName().equals(departmentName)) {
            selectedId = departments.get(index).getId();
          }
        }
        departmentId = String.valueOf(selectedId);
        pageIndex = 1;
        departmentButton.setText(departmentName);
        // "全部" overrides the looked-up id with the empty string, the same value
        // loadSelectedDepartment uses when the user has no saved department.
        if ("全部".equals(departmentName)) {
          departmentId = "";
        } else {
          radioGroup.setVisibility(View.GONE);
          viewPager.setVisibility(View.GONE);
          listView.setVisibility(View.VISIBLE);
          indicator.setVisibility(View.GONE);
        }
        // The reload starts at page 1 because pageIndex was reset above.
        loadDoctors();
        picker.dismiss();
      }
    });
  }

  /**
   * Changes the alpha of the whole activity window, not of a single view.
   */
  public void setWindowAlpha(float alpha) {
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = alpha;
    getWindow().setAttributes(layoutParams);
  }

  /**
   * The footer's visibility acts as the in-flight guard: while it is shown, further calls do
   * nothing, and a successful response hides it. For example, pageIndex 2 becomes 3 before
   * loadDoctors runs.
   */
  public void loadNextPage() {
    if (footerLoadingView.getVisibility() != View.VISIBLE) {
      footerLoadingView.setVisibility(View.VISIBLE);
      if (searchMode) {
        searchPage++;
        searchDoctors();
      } else {
        pageIndex++;
        loadDoctors();
      }
    }
  }

  @SuppressWarnings("unchecked")
  public void loadHeaderBanner() {
    // On failure no banner is added and nothing is reported.
    api.getJumpItems(ApiClient.getInstance().buildSignature("GET"), 28, new Callback<List<JumpItemBean>>() {
      @Override
      public void success(List<JumpItemBean> items, Response response) {
        showHeaderBanner(items);
      }

      @Override
      public void failure(RetrofitError error) {
      }
    });
  }

  /**
   * Reads the user's saved department to set the title and departmentId before the first doctor
   * page is requested.
   */
  @SuppressWarnings("unchecked")
  public void loadSelectedDepartment() {
    api.getUserDepartment(ApiClient.getInstance().buildSignature("GET"), accessToken,
        new Callback<UserDepartment>() {
          @Override
          public void success(UserDepartment menu, Response response) {
            // With no saved department, the title shows "全部" and departmentId is empty.
            if (menu.getDepartment() == null) {
              departmentButton.setText("全部");
              departmentId = "";
            } else {
              departmentName = menu.getDepartment().getName();
              departmentButton.setText(departmentName);
              departmentId = String.valueOf(menu.getDepartment().getId());
            }
            departmentButton.setOnClickListener(RecommendDoctorListActivity.this);
            // The department list and the first page are requested only after departmentId is set,
            // so page 1 uses the saved department.
            loadDepartments();
            loadDoctors();
          }

          @Override
          public void failure(RetrofitError error) {
            // On failure, doctors still load with departmentId unset, and the department button
            // gets no click listener.
            loadDoctors();
          }
        });
  }

  /**
   * headerView is kept so that the search action and toggleSearchBar can remove it and add it
   * back.
   */
  public void showHeaderBanner(List<JumpItemBean> items) {
    headerView = createBannerView(items);
    listView.getRefreshableView().addHeaderView(headerView);
  }

}
