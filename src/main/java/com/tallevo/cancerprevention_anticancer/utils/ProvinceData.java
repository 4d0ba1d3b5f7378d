/*
 * Loads province names and each province's city names from string-array resources. getCities
 * builds a fixed 34-row table, and a caller can pair row i with province i only while this order
 * follows R.array.provinces. Both methods re-read the resources on every call and overwrite the
 * cached fields.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.res.Resources;

import com.tallevo.cancerprevention_anticancer.activity.R;

public class ProvinceData {

	/** 所有省 */
	String[] provinces = null;
	/** 所有省的所有市的数据 */
	String[][] cities = null;

	/** 获取省 */
	public String[] getProvinces(Context context) {
		provinces = context.getResources().getStringArray(R.array.provinces);
		return provinces;
	}

	/** 获取市 */
	public String[][] getCities(Context context) {
		Resources res = context.getResources();
		// Row order is the only link between a province and its cities, so adding or moving a
		// province means changing its row at the same position here.
		cities = new String[][] { res.getStringArray(R.array.beijing),
				res.getStringArray(R.array.shanghai),
				res.getStringArray(R.array.tianjin),
				res.getStringArray(R.array.chongqing),
				res.getStringArray(R.array.zhejiang),
				res.getStringArray(R.array.guangdong),
				res.getStringArray(R.array.jiangsu),
				res.getStringArray(R.array.shandong),
				res.getStringArray(R.array.fujian),
				res.getStringArray(R.array.anwei),
				res.getStringArray(R.array.sichuan),
				res.getStringArray(R.array.hubei),
				res.getStringArray(R.array.heibei),
				res.getStringArray(R.array.yunnan),
				res.getStringArray(R.array.heilongjiang),
				res.getStringArray(R.array.jilin),
				res.getStringArray(R.array.liaolin),
				res.getStringArray(R.array.hainan),
				res.getStringArray(R.array.hunan),
				res.getStringArray(R.array.henan),
				res.getStringArray(R.array.guizhou),
				res.getStringArray(R.array.jiangxi),
				res.getStringArray(R.array.guangxi),
				res.getStringArray(R.array.shanxi_0),
				res.getStringArray(R.array.shanxi),
				res.getStringArray(R.array.qinghai),
				res.getStringArray(R.array.ningxia),
				res.getStringArray(R.array.gansu),
				res.getStringArray(R.array.xicang),
				res.getStringArray(R.array.neimeng),
				res.getStringArray(R.array.xinjiang),
				res.getStringArray(R.array.taiwan),
				res.getStringArray(R.array.xianggang),
				res.getStringArray(R.array.aomeng) };
		return cities;
	}

}
