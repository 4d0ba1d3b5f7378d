/*
 * Draws a set of lab-result line charts from values handed over in the launching Intent. onCreate
 * binds the views and the back button, then starts a thread whose run posts initView to the main
 * thread through the handler, so chart setup happens on the UI thread after onCreate has returned.
 * initView picks one panel by which key string the "title" extra contains. For each chart in that
 * panel it parses a string list extra into doubles, sets title, unit, axis step and maximum, and
 * in two panels a min and max, then rebuilds and shows the chart.
 */
package com.tallevo.cancerprevention_anticancer.activity.menu.menu_item;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.activity.base.BaseActivity;
import com.tallevo.cancerprevention_anticancer.view.MyChartView;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示表格折线图的Activity
 */
public class ChartLineActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Eight chart views from the layout; a panel uses charts 1 up to N in order, so a panel with
	 * two series leaves charts 3 to 8 untouched by this class.
	 */
	private MyChartView areaChart1,areaChart2,areaChart3,areaChart4,areaChart5,areaChart6,areaChart7,areaChart8;
	private LinearLayout layout_chartView;
	private LinearLayout btn_back_common_titlebar;
	private Context context=this;
	/**
	 * Created during field initialization, which runs on the thread constructing the activity, so
	 * this handler posts to the main looper; initView depends on that because it touches views.
	 */
	private Handler handler=new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_char_line);
		layout_chartView=(LinearLayout) findViewById(R.id.layout_chartView);
		btn_back_common_titlebar=(LinearLayout) findViewById(R.id.btn_back_common_titlebar);
		
		areaChart1=(MyChartView) findViewById(R.id.areaChart1);
		areaChart2=(MyChartView) findViewById(R.id.areaChart2);
		areaChart3=(MyChartView) findViewById(R.id.areaChart3);
		areaChart4=(MyChartView) findViewById(R.id.areaChart4);
		areaChart5=(MyChartView) findViewById(R.id.areaChart5);
		
		areaChart6=(MyChartView) findViewById(R.id.areaChart6);
		areaChart7=(MyChartView) findViewById(R.id.areaChart7);
		areaChart8=(MyChartView) findViewById(R.id.areaChart8);
		// The worker thread does nothing itself but hand initView back to the main thread, so
		// initView runs from a later pass of the message queue instead of inside onCreate.
		final Thread t=new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						initView();
					}
				});
			}
		});
		t.start();
		// bindListener runs right away, so the back button responds even before the posted
		// initView has run.
		bindListener();
	}

	/**
	 * Registers this activity as the back button's click handler; onClick then dispatches by view
	 * id.
	 */
	public void bindListener(){
		btn_back_common_titlebar.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Only the back button id is handled; any other id reaches default and does nothing.
		switch (v.getId()) {
		case R.id.btn_back_common_titlebar:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Requires intent extras with a "title" string and, for the chosen panel, a string list under
	 * each listN key it reads; every entry must parse with Double.parseDouble, which throws
	 * NumberFormatException otherwise. The branches are tested in order and the first contained
	 * key wins, so a title containing both "血常规" and "肝肾功能" takes the first branch. A title
	 * matching none of the four keys leaves every chart unconfigured and its visibility unchanged.
	 */
	public void initView(){
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		String title=bundle.getString("title");
		// This branch reads list1 to list5, one extra per chart, into charts 1 to 5.
		if(title.contains("血常规")){
			List<Double> dataSeries=new ArrayList<Double>();
			List<String> list=bundle.getStringArrayList("list1");
			// Values are appended in the extra's order, so point i of the chart is entry i of the
			// list; an empty list gives an empty series.
			for(int i=0;i<list.size();i++){
				dataSeries.add(Double.parseDouble(list.get(i)));
			}
			areaChart1.setTitle("白细胞");
			areaChart1.setUnit("单位:10.0^9/L");
			areaChart1.setDataSeries(dataSeries);
			// In every chart of this class the axis maximum is a whole multiple of the step, e.g.
			// 20 / 2 = 10 here and 600 / 60 = 10 for chart 5.
			areaChart1.setAxisSteps(2);
			areaChart1.setAxisMax(20);
			// The min and max form a range separate from the axis: here 4.0 to 10.0 on an axis
			// that tops out at 20.
			areaChart1.setMin(4.0);
			areaChart1.setMax(10.0);
			// Each chart gets all its setters before rebuildView, and is made visible only after
			// the rebuild.
			areaChart1.rebuildView();
			areaChart1.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries1=new ArrayList<Double>();
			list=bundle.getStringArrayList("list2");
			for(int i=0;i<list.size();i++){
				dataSeries1.add(Double.parseDouble(list.get(i)));
			}
			areaChart2.setTitle("中性粒子细胞数");
			areaChart2.setUnit("单位:10.0^9/L");
			areaChart2.setDataSeries(dataSeries1);
			areaChart2.setAxisSteps(1);
			areaChart2.setAxisMax(15);
			areaChart2.setMin(2.1);
			areaChart2.setMax(7.7);
			areaChart2.rebuildView();
			areaChart2.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries2=new ArrayList<Double>();
			list=bundle.getStringArrayList("list3");
			for(int i=0;i<list.size();i++){
				dataSeries2.add(Double.parseDouble(list.get(i)));
			}
			areaChart3.setTitle("红细胞数");
			areaChart3.setUnit("单位:10.0^12/L");
			areaChart3.setDataSeries(dataSeries2);
			areaChart3.setAxisSteps(1);
			areaChart3.setAxisMax(10);
			areaChart3.setMin(3.5);
			areaChart3.setMax(5.0);
			areaChart3.rebuildView();
			areaChart3.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries3=new ArrayList<Double>();
			list=bundle.getStringArrayList("list4");
			for(int i=0;i<list.size();i++){
				dataSeries3.add(Double.parseDouble(list.get(i)));
			}
			areaChart4.setTitle("血红蛋白浓度");
			areaChart4.setUnit("单位:g/L");
			areaChart4.setDataSeries(dataSeries3);
			areaChart4.setAxisSteps(30);
			areaChart4.setAxisMax(300);
			areaChart4.setMin(110.0);
			areaChart4.setMax(150.0);
			areaChart4.rebuildView();
			areaChart4.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries4=new ArrayList<Double>();
			list=bundle.getStringArrayList("list5");
			for(int i=0;i<list.size();i++){
				dataSeries4.add(Double.parseDouble(list.get(i)));
			}
			areaChart5.setTitle("血小板");
			areaChart5.setUnit("单位:10.0^9/L");
			areaChart5.setDataSeries(dataSeries4);
			areaChart5.setAxisSteps(60);
			areaChart5.setAxisMax(600);
			areaChart5.setMin(100.0);
			areaChart5.setMax(300.0);
			areaChart5.rebuildView();
			areaChart5.setVisibility(View.VISIBLE);
		}else if(title.contains("肝肾功能")){
			List<Double> dataSeries=new ArrayList<Double>();
			List<String> list=bundle.getStringArrayList("list1");
			for(int i=0;i<list.size();i++){
				dataSeries.add(Double.parseDouble(list.get(i)));
			}
			areaChart1.setTitle("谷丙转氨酶");
			areaChart1.setUnit("单位:IU/L");
			areaChart1.setDataSeries(dataSeries);
			// Not every axis here has ten steps: 90 / 9 = 10 for charts 1 and 2, but 160 / 20 = 8
			// for chart 3, 40 / 5 = 8 for chart 6 and 80 / 10 = 8 for chart 7.
			areaChart1.setAxisSteps(9);
			areaChart1.setAxisMax(90);
			areaChart1.setMin(0.0);
			areaChart1.setMax(60.0);
			areaChart1.rebuildView();
			areaChart1.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries1=new ArrayList<Double>();
			list=bundle.getStringArrayList("list2");
			for(int i=0;i<list.size();i++){
				dataSeries1.add(Double.parseDouble(list.get(i)));
			}
			areaChart2.setTitle("谷草转氨酶");
			areaChart2.setUnit("单位:IU/L");
			areaChart2.setDataSeries(dataSeries1);
			areaChart2.setAxisSteps(9);
			areaChart2.setAxisMax(90);
			areaChart2.setMin(0.0);
			areaChart2.setMax(60.0);
			areaChart2.rebuildView();
			areaChart2.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries2=new ArrayList<Double>();
			list=bundle.getStringArrayList("list3");
			for(int i=0;i<list.size();i++){
				dataSeries2.add(Double.parseDouble(list.get(i)));
			}
			areaChart3.setTitle("肌酐");
			areaChart3.setUnit("单位:umol/L");
			areaChart3.setDataSeries(dataSeries2);
			areaChart3.setAxisSteps(20);
			areaChart3.setAxisMax(160);
			areaChart3.setMin(40.0);
			areaChart3.setMax(110.0);
			areaChart3.rebuildView();
			areaChart3.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries3=new ArrayList<Double>();
			list=bundle.getStringArrayList("list4");
			for(int i=0;i<list.size();i++){
				dataSeries3.add(Double.parseDouble(list.get(i)));
			}
			areaChart4.setTitle("尿素氮");
			areaChart4.setUnit("单位:mmol/L");
			areaChart4.setDataSeries(dataSeries3);
			areaChart4.setAxisSteps(1);
			// A maximum of 11 with step 1 leaves the axis above the upper value of 7.1 set just
			// below.
			areaChart4.setAxisMax(11);
			areaChart4.setMin(2.5);
			areaChart4.setMax(7.1);
			areaChart4.rebuildView();
			areaChart4.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries4=new ArrayList<Double>();
			list=bundle.getStringArrayList("list5");
			for(int i=0;i<list.size();i++){
				dataSeries4.add(Double.parseDouble(list.get(i)));
			}
			areaChart5.setTitle("直接胆红素");
			areaChart5.setUnit("单位:umol/L");
			areaChart5.setDataSeries(dataSeries4);
			areaChart5.setAxisSteps(1);
			areaChart5.setAxisMax(10);
			areaChart5.setMin(0.0);
			areaChart5.setMax(7.32);
			areaChart5.rebuildView();
			areaChart5.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries5=new ArrayList<Double>();
			list=bundle.getStringArrayList("list6");
			for(int i=0;i<list.size();i++){
				dataSeries5.add(Double.parseDouble(list.get(i)));
			}
			areaChart6.setTitle("总胆红素");
			areaChart6.setUnit("单位:umol/L");
			areaChart6.setDataSeries(dataSeries5);
			areaChart6.setAxisSteps(5);
			areaChart6.setAxisMax(40);
			areaChart6.setMin(1.71);
			areaChart6.setMax(21.0);
			areaChart6.rebuildView();
			areaChart6.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries6=new ArrayList<Double>();
			list=bundle.getStringArrayList("list7");
			for(int i=0;i<list.size();i++){
				dataSeries6.add(Double.parseDouble(list.get(i)));
			}
			areaChart7.setTitle("白蛋白");
			areaChart7.setUnit("单位:mmol/L");
			areaChart7.setDataSeries(dataSeries6);
			areaChart7.setAxisSteps(10);
			areaChart7.setAxisMax(80);
			areaChart7.setMin(35.0);
			areaChart7.setMax(55.0);
			areaChart7.rebuildView();
			areaChart7.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries7=new ArrayList<Double>();
			list=bundle.getStringArrayList("list8");
			for(int i=0;i<list.size();i++){
				dataSeries7.add(Double.parseDouble(list.get(i)));
			}
			areaChart8.setTitle("血糖");
			areaChart8.setUnit("单位:mmol/L");
			areaChart8.setDataSeries(dataSeries7);
			areaChart8.setAxisSteps(1);
			areaChart8.setAxisMax(10);
			areaChart8.setMin(3.9);
			areaChart8.setMax(6.1);
			areaChart8.rebuildView();
			areaChart8.setVisibility(View.VISIBLE);
		}else if(title.contains("肿瘤指标")){
			List<Double> dataSeries=new ArrayList<Double>();
			List<String> list=bundle.getStringArrayList("list1");
			for(int i=0;i<list.size();i++){
				dataSeries.add(Double.parseDouble(list.get(i)));
			}
			areaChart1.setTitle("CEA");
			areaChart1.setUnit("单位:10^9/L");
			areaChart1.setDataSeries(dataSeries);
			areaChart1.setAxisSteps(10);
			areaChart1.setAxisMax(100);
			areaChart1.rebuildView();
			areaChart1.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries1=new ArrayList<Double>();
			list=bundle.getStringArrayList("list2");
			for(int i=0;i<list.size();i++){
				dataSeries1.add(Double.parseDouble(list.get(i)));
			}
			areaChart2.setTitle("CA15-3");
			areaChart2.setUnit("单位:10^9/L");
			areaChart2.setDataSeries(dataSeries1);
			areaChart2.setAxisSteps(10);
			areaChart2.setAxisMax(100);
			areaChart2.rebuildView();
			areaChart2.setVisibility(View.VISIBLE);
		}else if(title.contains("病理报告")){
			List<Double> dataSeries=new ArrayList<Double>();
			List<String> list=bundle.getStringArrayList("list1");
			for(int i=0;i<list.size();i++){
				dataSeries.add(Double.parseDouble(list.get(i)));
			}
			areaChart1.setTitle("Ki67");
			areaChart1.setUnit("单位:10.g/L");
			areaChart1.setDataSeries(dataSeries);
			areaChart1.setAxisSteps(10);
			areaChart1.setAxisMax(100);
			areaChart1.rebuildView();
			areaChart1.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries1=new ArrayList<Double>();
			list=bundle.getStringArrayList("list2");
			for(int i=0;i<list.size();i++){
				dataSeries1.add(Double.parseDouble(list.get(i)));
			}
			areaChart2.setTitle("ER");
			areaChart2.setUnit("单位:10^9/L");
			areaChart2.setDataSeries(dataSeries1);
			areaChart2.setAxisSteps(10);
			areaChart2.setAxisMax(100);
			areaChart2.rebuildView();
			areaChart2.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries2=new ArrayList<Double>();
			list=bundle.getStringArrayList("list3");
			for(int i=0;i<list.size();i++){
				dataSeries2.add(Double.parseDouble(list.get(i)));
			}
			areaChart3.setTitle("PR");
			areaChart3.setUnit("单位:10^9/L");
			areaChart3.setDataSeries(dataSeries2);
			areaChart3.setAxisSteps(10);
			areaChart3.setAxisMax(100);
			areaChart3.rebuildView();
			areaChart3.setVisibility(View.VISIBLE);
			
			
			List<Double> dataSeries3=new ArrayList<Double>();
			list=bundle.getStringArrayList("list4");
			for(int i=0;i<list.size();i++){
				dataSeries3.add(Double.parseDouble(list.get(i)));
			}
			areaChart4.setTitle("HER2");
			areaChart4.setUnit("单位:10^12/L");
			areaChart4.setDataSeries(dataSeries3);
			areaChart4.setAxisSteps(10);
			areaChart4.setAxisMax(100);
			areaChart4.rebuildView();
			areaChart4.setVisibility(View.VISIBLE);
			
			List<Double> dataSeries4=new ArrayList<Double>();
			list=bundle.getStringArrayList("list5");
			for(int i=0;i<list.size();i++){
				dataSeries4.add(Double.parseDouble(list.get(i)));
			}
			areaChart5.setTitle("Fish");
			areaChart5.setUnit("单位:10^9/L");
			areaChart5.setDataSeries(dataSeries4);
			areaChart5.setAxisSteps(10);
			areaChart5.setAxisMax(100);
			areaChart5.rebuildView();
			areaChart5.setVisibility(View.VISIBLE);
		}
	}
}
