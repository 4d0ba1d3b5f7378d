/*
 * Builds a bottom-anchored popup window holding up to three wheel pickers, or a multi-select drug
 * list, whose content is picked by substrings of the type string (dates, intervals, counts,
 * regimens, drugs, radiotherapy sites) or supplied later through setLists. Each constructor
 * inflates the layout, then initViews finds the views, populateWheels fills the lists and sets
 * wheel visibility and selection, and configureWindow sets the window properties. Callers read the
 * choice back with buildResult or the index getters, and attach their own submit handler because
 * only cancel is wired here. Showing dims the host window and dismissing restores it, so the
 * Context must be an Activity.
 */
package com.tallevo.cancerprevention_anticancer.widget.popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.adapter.DrugAdapter;
import com.tallevo.cancerprevention_anticancer.adapter.WheelStringAdapter;
import com.tallevo.cancerprevention_anticancer.utils.ProvinceData;
import com.tallevo.cancerprevention_anticancer.widget.wheel.OnWheelScrollListener;
import com.tallevo.cancerprevention_anticancer.widget.wheel.WheelView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PopupPicker extends PopupWindow implements View.OnClickListener
{

    /**
     * Inflated layout; every view in this popup is looked up from it.
     */
    private View contentView;

    private WheelView firstWheel;
    private WheelView secondWheel;
    private WheelView thirdWheel;

    /**
     * Stays null unless the drug branch ran; buildResult uses this null check to choose list
     * output over wheel output.
     */
    private ListView drugListView;
    private DrugAdapter drugAdapter;

    private LinearLayout wheelLayout;

    /**
     * Null until populateWheels or setLists runs; populateWheels builds the default lists only
     * while this is null. The second and third lists are cleared and refilled in place by
     * refreshDays and the cascade listeners, so lists handed to setLists get mutated.
     */
    private List<String> firstList;
    private List<String> secondList;
    private List<String> thirdList;

    private TextView submitButton;
    private TextView cancelButton;

    /**
     * Never null after construction; each populateWheels and buildResult branch is chosen with
     * contains(), so the first matching keyword wins.
     */
    private String pickerType;

    private String category;

    private Context context;

    private String logTag = "PopUpPicker";

    /**
     * Used only when no date index was computed in populateWheels, which includes every call after
     * the first.
     */
    private int initialFirstIndex = 0;
    private int initialSecondIndex = 0;
    private int initialThirdIndex = 0;

    /**
     * Preselected date with a 1-based month; a zero in any of the three means today's date is used
     * instead.
     */
    int selectedYear = 0;
    int selectedMonth = 0;
    int selectedDay = 0;

    /**
     * Filled by the cascade setup methods; row i holds the second-wheel entries for first-wheel
     * position i.
     */
    private String[][] regionData = null;

    /** 是否显示背景遮罩，默认true */
    private boolean dimBackground = true;

    /**
     * Popup选择器
     * 
     * @param context
     *            Activity环境
     * @param type
     *            类型：日期，自定义等
     */
    @SuppressLint("InflateParams")
    public PopupPicker(Context context, String type, String category)
    {
        super();
        this.context = context;
        // Null type or category become empty strings so the later contains() checks cannot throw.
        if (type == null)
        {
            this.pickerType = "";
        }
        else
        {
            this.pickerType = type;
        }
        if (category == null)
        {
            this.category = "";
        }
        else
        {
            this.category = category;
        }
        // Inflated without a parent, which is why the lint warning is suppressed; window size
        // comes from configureWindow instead.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_picker, null);
        // The date fields are still zero here, so date pickers built with this constructor start
        // at today.
        initViews();
    }

    /**
     * Same as the first constructor but with a preselected date, month counted from 1.
     */
    public PopupPicker(Context context, String type, String category, int year, int month, int day)
    {
        super();
        this.context = context;
        if (type == null)
        {
            this.pickerType = "";
        }
        else
        {
            this.pickerType = type;
        }
        if (category == null)
        {
            this.category = "";
        }
        else
        {
            this.category = category;
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popup_picker, null);
        // Must be set before initViews, because populateWheels reads these fields during
        // construction.
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
        initViews();
    }

    /**
     * 初始化视图
     */
    public void initViews()
    {
        firstWheel = (WheelView) contentView.findViewById(R.id.wheelView_popup1);
        secondWheel = (WheelView) contentView.findViewById(R.id.wheelView_popup2);
        thirdWheel = (WheelView) contentView.findViewById(R.id.wheelView_popup3);

        wheelLayout = (LinearLayout) contentView.findViewById(R.id.layout_popup_wheel);

        submitButton = (TextView) contentView.findViewById(R.id.btn_pop_submit);
        cancelButton = (TextView) contentView.findViewById(R.id.btn_pop_cancel);

        // Only cancel is handled by onClick; the submit button is left for the caller through
        // setSubmitListener.
        cancelButton.setOnClickListener(this);

        populateWheels();
        configureWindow();
    }

    public void configureWindow()
    {
        this.setOutsideTouchable(true);
        this.setContentView(contentView);

        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        // Focusable so the popup receives key events such as back, together with outside-touch
        // dismissal.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popupwindow_style);
        // Semi-transparent black background behind the content; the host window is dimmed
        // separately by setBackgroundAlpha.
        this.setBackgroundDrawable(new ColorDrawable(0x55000000));
    }

    public void populateWheels()
    {
        // The -1 sentinel means no date selection; the indexes are only computed on the first
        // build, so later calls fall through to the initial indexes.
        int yearIndex = -1, monthIndex = -1, dayIndex = -1;// keep record for date

        // Lists are built once; later calls from setLists or setInitialIndexes skip this block and
        // only rebind adapters, visibility and selection.
        if (firstList == null)
        {
            firstList = new ArrayList<String>();
            secondList = new ArrayList<String>();
            thirdList = new ArrayList<String>();

            // populate date wheels
            if (pickerType.contains("输入日期") || pickerType.contains("开始时间")
                    || pickerType.contains("结束时间"))
            {
                Calendar c = Calendar.getInstance();
                // If any field is zero the whole date falls back to today, converting Calendar's
                // 0-based month to 1-based.
                if (selectedYear == 0 || selectedMonth == 0 || selectedDay == 0)
                {
                    selectedYear = c.get(Calendar.YEAR);
                    selectedMonth = c.get(Calendar.MONTH) + 1;
                    selectedDay = c.get(Calendar.DAY_OF_MONTH);
                }
                // Indexes are offsets into the lists built below: year 1915 is index 0, so 2024
                // gives 109; month 3 gives index 2; day 5 gives index 4.
                yearIndex = selectedYear - 1915;
                monthIndex = selectedMonth - 1;
                dayIndex = selectedDay - 1;

                for (int i = 1915; i <= 2115; ++i)
                    firstList.add(i + "年");
                for (int i = 1; i <= 12; ++i)
                    secondList.add(i + "月");
                // Cleared and set to day 1 of the selected month (0-based for Calendar) so
                // getActualMaximum returns that month's length, e.g. 29 for February 2024 and 28
                // for February 2023.
                Calendar days = Calendar.getInstance();
                days.clear();
                days.set(selectedYear, selectedMonth - 1, 1);
                for (int i = 1; i <= days.getActualMaximum(Calendar.DAY_OF_MONTH); ++i)
                    thirdList.add(i + "日");

                // The day list follows the selected year and month.
                OnWheelScrollListener dayUpdater = new OnWheelScrollListener()
                {
                    @Override
                    public void onScrollingStarted(WheelView wheel)
                    {
                    }

                    @Override
                    public void onScrollingFinished(WheelView wheel)
                    {
                        refreshDays();
                    }
                };
                // The same listener sits on the year and month wheels so the day count follows
                // leap years and month lengths once scrolling stops.
                firstWheel.addScrollingListener(dayUpdater);
                secondWheel.addScrollingListener(dayUpdater);
            }
            // populate chemo interval wheel
            else if (pickerType.contains("化疗间隔"))
            {
                // Five entries: 0, 7, 14, 21 and 28 days.
                for (int i = 0; i <= 4; ++i)
                    secondList.add(i * 7 + "天");

                firstWheel.setVisibility(View.GONE);
                thirdWheel.setVisibility(View.GONE);
            }
            // populate chemo times wheels
            else if (pickerType.contains("次数"))
            {
                // Radiotherapy counts run 0 to 30; any other count type runs 0 to 12.
                if (pickerType.contains("放疗次数"))
                {
                    for (int i = 0; i <= 30; ++i)
                        secondList.add(i + "次");
                    firstWheel.setVisibility(View.GONE);
                    thirdWheel.setVisibility(View.GONE);
                }
                else
                {
                    for (int i = 0; i <= 12; ++i)
                        secondList.add(i + "次");
                }
                firstWheel.setVisibility(View.GONE);
                thirdWheel.setVisibility(View.GONE);
            }

            else if (pickerType.contains("方案"))
            {
                // Regimen labels go on the middle wheel only; the other two lists stay empty.
                secondList.add("TC 方案");
                secondList.add("CEF-->T 方案");
                secondList.add("CEF-->P 方案");
                secondList.add("EC-->P 方案");
                secondList.add("PC 方案");
                secondList.add("TAC 方案");
                secondList.add("剂量密集AC-->P 方案");
                secondList.add("AC-->P/T 方案");
                secondList.add("AC 方案");
                secondList.add("FAC 方案");
                secondList.add("EC 方案");
                secondList.add("剂量密集A-->T-->C 方案");
                secondList.add("CMF 方案");
                secondList.add("FEC-->T 方案");
                secondList.add("FEC-->P 方案");
                secondList.add("AC-->紫杉醇+曲妥珠单抗 方案");
                secondList.add("AC-->多西他赛+曲妥珠单抗 方案");
                secondList.add("剂量密集AC-->PH 方案");
                secondList.add("TCH 方案");
                secondList.add("DH-->FEC 方案");
                secondList.add("TH-->FECH新辅助 方案");

                firstWheel.setVisibility(View.GONE);
                thirdWheel.setVisibility(View.GONE);
            }

            else if (pickerType.contains("药物"))
            {
                // The drug set depends on the category; if none of the three keywords matches, the
                // list and the adapter end up empty.
                if (category.contains("化疗日"))
                {
                    // 表阿霉素(表柔比星)
                    secondList.add("表阿霉素(表柔比星)");
                    // 多柔比星(阿霉素)
                    secondList.add("多柔比星(阿霉素)");
                    secondList.add("氟尿嘧啶(5-氟尿嘧啶)");
                    // 环磷酰胺
                    secondList.add("环磷酰胺");
                    secondList.add("甲氨蝶呤(氨甲喋呤、氨甲基叶酸)");
                    secondList.add("卡铂(碳铂、卡波铂、铂尔定)");
                    // 曲妥珠单抗
                    secondList.add("曲妥珠单抗");
                    // 泰素(紫杉醇、特素、紫素)
                    secondList.add("泰素(紫杉醇、特素、紫素)");
                    secondList.add("泰素帝(多西他赛、多西紫杉醇，艾素)");
                    // 注射用曲妥珠单抗(赫赛汀)
                    secondList.add("注射用曲妥珠单抗(赫赛汀)");
                    secondList.add("其他药物");

                }
                else if (category.contains("内分泌"))
                {
                    // 他莫昔芬(三苯氧胺)
                    secondList.add("他莫昔芬(三苯氧胺)");
                    // 法乐通(枸橼酸托瑞米芬)
                    secondList.add("法乐通(枸橼酸托瑞米芬)");
                    // 来曲唑(芙瑞、弗隆)
                    secondList.add("来曲唑(芙瑞、弗隆)");
                    secondList.add("阿那曲唑(瑞宁得、艾达、瑞婷)");
                    // 依西美坦(阿诺新)
                    secondList.add("依西美坦(阿诺新)");
                    // 福美司坦(福美坦、兰他隆)
                    secondList.add("福美司坦(福美坦、兰他隆)");
                    secondList.add("诺雷德(醋酸戈舍瑞林)");
                    secondList.add("醋酸亮丙瑞林");
                    // 甲羟(qiang)孕酮(乙酸甲羟孕酮、安宫黄体酮)
                    secondList.add("甲羟(qiang)孕酮(乙酸甲羟孕酮、安宫黄体酮)");
                    // 甲地孕酮
                    secondList.add("甲地孕酮");
                    // 其他药物
                    secondList.add("其他药物");

                }
                else if (category.contains("靶向"))
                {
                    // 赫赛汀(注射用曲妥珠单抗)
                    secondList.add("赫赛汀(注射用曲妥珠单抗)");
                    secondList.add("拉帕替尼");
                    // 其他药物
                    secondList.add("其他药物");

                }

                // Each row pairs a drug name with a check state, and every row starts unchecked.
                List<Map<String, String>> drugNames = new ArrayList<Map<String, String>>();
                Map<String, String> drugMap = null;
                for (int i = 0; i < secondList.size(); ++i)
                {
                    drugMap = new HashMap<String, String>();
                    drugMap.put("drugName", secondList.get(i));
                    drugMap.put("isChecked", "false");
                    drugNames.add(drugMap);
                }

                drugAdapter = new DrugAdapter(context, drugNames);
                drugListView = (ListView) contentView.findViewById(R.id.list_popup_drug);

                drugListView.setAdapter(drugAdapter);

                // Drug mode swaps the whole wheel area for the checkable list.
                drugListView.setVisibility(View.VISIBLE);
                wheelLayout.setVisibility(View.GONE);
            }
            else if (pickerType.contains("放疗部位"))
            {
                secondList.add("左乳");
                secondList.add("右乳");
                secondList.add("左腋窝淋巴");
                secondList.add("右腋窝淋巴");
                secondList.add("左锁骨上淋巴");
                secondList.add("右锁骨上淋巴");
                secondList.add("颈椎");
                secondList.add("胸椎");
                secondList.add("腰椎");
                secondList.add("骨盆");
                secondList.add("肋骨");
                secondList.add("肺");
                secondList.add("其他");

                firstWheel.setVisibility(View.GONE);
                thirdWheel.setVisibility(View.GONE);
            }
        }

        // Adapters are rebuilt on every call so lists replaced through setLists are shown.
        firstWheel.setViewAdapter(new WheelStringAdapter(firstList, context));
        secondWheel.setViewAdapter(new WheelStringAdapter(secondList, context));
        thirdWheel.setViewAdapter(new WheelStringAdapter(thirdList, context));

        // Final visibility follows list size alone; wheels hidden in the branches above stay
        // hidden only because their lists are empty.
        if (firstList.size() == 0)
        {
            firstWheel.setVisibility(View.GONE);
        }
        else
        {
            firstWheel.setVisibility(View.VISIBLE);
        }
        if (secondList.size() == 0)
        {
            secondWheel.setVisibility(View.GONE);
        }
        else
        {
            secondWheel.setVisibility(View.VISIBLE);
        }
        if (thirdList.size() == 0)
        {
            thirdWheel.setVisibility(View.GONE);
        }
        else
        {
            thirdWheel.setVisibility(View.VISIBLE);
        }
        // select the chosen date
        if (yearIndex != -1)
        {
            firstWheel.setCurrentItem(yearIndex);
            secondWheel.setCurrentItem(monthIndex);
            thirdWheel.setCurrentItem(dayIndex);

        }
        // set initial index
        else
        {
            firstWheel.setCurrentItem(initialFirstIndex);
            secondWheel.setCurrentItem(initialSecondIndex);
            thirdWheel.setCurrentItem(initialThirdIndex);
        }

    }



    /**
     * Rebuilds the day list for the year and month now on the wheels, keeping the chosen day where
     * possible.
     */
    private void refreshDays()
    {
        Calendar c = Calendar.getInstance();
        c.clear();
        // The month wheel index is already 0-based, matching Calendar; year index 0 maps back to
        // 1915.
        c.set(1915 + firstWheel.getCurrentItem(), secondWheel.getCurrentItem(), 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = thirdWheel.getCurrentItem();
        // Cleared in place rather than replaced, so the thirdList reference stays the same object.
        thirdList.clear();
        for (int i = 1; i <= max; ++i)
            thirdList.add(i + "日");
        thirdWheel.setViewAdapter(new WheelStringAdapter(thirdList, context));
        // Clamps the old day to the new month: day 31 (index 30) moved to April, which has 30
        // days, becomes index 29, day 30.
        thirdWheel.setCurrentItem(Math.min(day, max - 1));
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        // Reports the click to the GrowingIO analytics SDK before handling it.
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            // Only the cancel button is routed here; it dismisses, which also restores the window
            // alpha.
            case R.id.btn_pop_cancel:
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 返回当前选择的结果
     */
    public String buildResult()
    {
        // Any exception, such as a wheel index outside its list, makes the method return an empty
        // string.
        String result = "";

        try
        {
            // 处理 多选药物列表
            if (drugListView != null)
            {
                // Drug mode returns the adapter's checked names and ignores the wheels.
                result = drugAdapter.getCheckedDrugNames();
            }
            else if (!pickerType.contains("findFriends"))
            {
                // 处理第一项
                if (firstWheel != null && firstList.size() > 0)
                    result = result.concat(firstList.get(firstWheel.getCurrentItem()));

                // 处理第二项
                if (secondWheel != null && secondList.size() > 0)
                {
                    if (pickerType.contains("输入日期") || pickerType.contains("开始时间")
                            || pickerType.contains("结束时间"))
                    {
                        // Indexes 0 to 8 are months 1 to 9, so a leading zero is added: 2024,
                        // March, 5th gives 2024年03月05日.
                        if (secondWheel.getCurrentItem() <= 8)
                            result =
                                    result.concat("0" + secondList.get(secondWheel.getCurrentItem()));
                        else
                            result = result.concat(secondList.get(secondWheel.getCurrentItem()));
                    }
                    else
                    {
                        result = result.concat(secondList.get(secondWheel.getCurrentItem()));
                    }
                }

                // 处理第三项
                if (thirdWheel != null && thirdList.size() > 0)
                {
                    if (pickerType.contains("输入日期") || pickerType.contains("开始时间")
                            || pickerType.contains("结束时间"))
                    {
                        // Days get the same zero padding as months, so day 5 becomes 05日.
                        if (thirdWheel.getCurrentItem() <= 8)
                            result =
                                    result.concat("0" + thirdList.get(thirdWheel.getCurrentItem()));
                        else
                            result = result.concat(thirdList.get(thirdWheel.getCurrentItem()));
                    }
                    else
                    {
                        result = result.concat(thirdList.get(thirdWheel.getCurrentItem()));
                    }
                }

                // Turns the concatenation into ISO-style text, e.g. 2024年03月05日 becomes
                // 2024-03-05; the replace runs for every type, not only dates.
                result = result.replace("年", "-").replace("月", "-").replace("日", "");
            }
            else
            {
                // 处理第一项
                if (firstWheel != null && firstList.size() > 0)
                    result = result.concat(firstList.get(firstWheel.getCurrentItem()));

                // 处理第二项
                if (secondWheel != null && secondList.size() > 0)
                {
                    String str = secondList.get(secondWheel.getCurrentItem());
                    if (!result.contains(str))
                    {
                        result = result.concat(" " + str);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return "";
        }

        return result;
    }

    /**
     * Replaces the lists and redraws; null becomes an empty list, which hides that wheel. Since
     * firstList is now non-null, populateWheels binds these lists instead of building defaults.
     */
    public void setLists(List<String> first, List<String> second, List<String> third)
    {
        firstList = first;
        secondList = second;
        thirdList = third;

        if (firstList == null)
            firstList = new ArrayList<String>();
        if (secondList == null)
            secondList = new ArrayList<String>();
        if (thirdList == null)
            thirdList = new ArrayList<String>();

        populateWheels();
    }

    /**
     * Returns the raw wheel position, not the label.
     */
    public int getFirstItemIndex()
    {
        return firstWheel.getCurrentItem();
    }

    public int getSecondItemIndex()
    {
        return secondWheel.getCurrentItem();
    }

    public int getThirdItemIndex()
    {
        return thirdWheel.getCurrentItem();
    }

    public TextView getSubmitButton()
    {
        return submitButton;
    }

    /**
     * Makes the second wheel follow the first: when the first stops scrolling, the second list is
     * refilled from the matching region row and reset to index 0. The first list should come from
     * the caller in the same order as the region rows.
     */
    public void setupCascade()
    {
        ProvinceData provinceData = new ProvinceData();
        regionData = provinceData.getCities(context);

        firstWheel.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                secondList.clear();
                // Row lookup uses the first wheel's current position directly, so the first list
                // and the region rows must have equal length and order.
                for (int j = 0; j < regionData[wheel.getCurrentItem()].length; ++j)
                {
                    secondList.add(regionData[wheel.getCurrentItem()][j]);
                }
                secondWheel.setViewAdapter(new WheelStringAdapter(secondList, context));
                secondWheel.setCurrentItem(0);
            }
        });
    }

    /**
     * Like setupCascade, but prepends a row whose only entry is the 全部 label, so first-wheel index
     * 0 maps to it and every region row shifts down by one.
     */
    public void setupCascadeWithAll()
    {
        ProvinceData provinceData = new ProvinceData();
        String regionData2[][] = provinceData.getCities(context);
        // Finds the longest region row so one rectangular array can hold every row.
        int max = 0;
        for (int i = 0; i < regionData2.length; ++i)
            if (regionData2[i].length > max)
                max = regionData2[i].length;

        // Rows are padded to the longest length plus one, e.g. a longest row of 20 gives 21 cells
        // per row; unused cells stay null.
        regionData = new String[regionData2.length + 1][max + 1];

        regionData[0][0] = "全部";
        for (int i = 0; i < regionData2.length; ++i)
            for (int j = 0; j < regionData2[i].length; ++j)
                regionData[i + 1][j] = regionData2[i][j];

        firstWheel.addScrollingListener(new OnWheelScrollListener()
        {
            @Override
            public void onScrollingStarted(WheelView wheel)
            {
            }

            @Override
            public void onScrollingFinished(WheelView wheel)
            {
                secondList.clear();
                for (int j = 0; j < regionData[wheel.getCurrentItem()].length; ++j)
                {
                    // Null padding cells are skipped so only real entries reach the second wheel.
                    if (regionData[wheel.getCurrentItem()][j] != null)
                        secondList.add(regionData[wheel.getCurrentItem()][j]);
                }
                secondWheel.setViewAdapter(new WheelStringAdapter(secondList, context));
                secondWheel.setCurrentItem(0);
            }
        });
    }

    /**
     * Expects a value of the form second:third and selects the matching labels on the second and
     * third wheels.
     */
    public void selectByValue(String value)
    {
        String split[] = value.split(":");
        int index1 = secondList.indexOf(split[0]);
        // A value without a colon makes split[1] throw, and a label not in the list gives index -1
        // from indexOf.
        int index2 = thirdList.indexOf(split[1]);

        secondWheel.setCurrentItem(index1);
        thirdWheel.setCurrentItem(index2);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        // Dims the host window to half opacity after the popup is shown.
        super.showAtLocation(parent, gravity, x, y);
        setBackgroundAlpha(0.5f);
    }

    public void showInParent(int parentId)
    {
        // Finds the anchor view by id in the host Activity and shows the popup at the bottom of
        // the screen through the analytics wrapper.
        View parentView = ((Activity) context).findViewById(parentId);
        if (!(this instanceof PopupWindow))
            showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
        else
            VdsAgent.showAtLocation((PopupWindow) this, parentView, Gravity.BOTTOM, 0, 0);
    }

    public void setBackgroundAlpha(float alpha)
    {
        // Changes the alpha of the whole Activity window; does nothing when dimming is turned off.
        if (dimBackground)
        {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
        // Restores full opacity after the popup closes, undoing the dimming from showAtLocation.
        setBackgroundAlpha(1f);
    }

    /**
     * The caller's listener is the only handler for the submit button; it typically reads
     * buildResult.
     */
    public void setSubmitListener(View.OnClickListener listener)
    {
        getSubmitButton().setOnClickListener(listener);
    }

    /**
     * Takes effect on the next show or dismiss, since only setBackgroundAlpha reads the flag.
     */
    public void setDimEnabled(boolean dimEnable)
    {
        dimBackground = dimEnable;
    }

    /**
     * Stores the indexes and reruns populateWheels to apply them; because the lists already exist,
     * no date index is computed and these apply in every mode.
     */
    public void setInitialIndexes(int i, int j, int k)
    {
        initialFirstIndex = i;
        initialSecondIndex = j;
        initialThirdIndex = k;

        populateWheels();
    }

    public WheelView getFirstWheel()
    {
        return firstWheel;
    }

    public WheelView getSecondWheel()
    {
        return secondWheel;
    }

    public WheelView getThirdWheel()
    {
        return thirdWheel;
    }
}
