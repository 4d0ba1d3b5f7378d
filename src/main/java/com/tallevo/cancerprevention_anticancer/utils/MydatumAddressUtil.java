/*
 * Builds two parallel lookup tables of display labels from the app's string resources: a flat
 * array of 36 group labels and a jagged array of 36 child rows, where row i lists the children of
 * group i. Both methods read the labels through the supplied Context's Resources, except for four
 * hard-coded literals: two group labels and two one-entry child rows. Each call allocates fresh
 * arrays, stores them in the instance fields and returns that same reference, so the fields hold
 * the latest result and are null before the first call. The two methods never call each other; the
 * only link between them is the index order of their array literals, which has to be kept in step
 * by hand.
 */
package com.tallevo.cancerprevention_anticancer.utils;

import android.content.Context;
import android.content.res.Resources;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * 省市数据工具类
 * 
 */

public class MydatumAddressUtil {
	/**
	 * Null until groupesUtil runs, then it points at the exact array that call returned. A caller
	 * that writes into the returned array therefore also changes this field, until the next call
	 * replaces it with a new array. Nothing else in the class reads the field, so it only reflects
	 * the most recent call.
	 */
	String groupes[] = null;
	/**
	 * Null until childrenUtil runs, then it points at the returned jagged array, so the same
	 * aliasing as groupes applies. The rows have different lengths, from 1 up to 45, so any code
	 * walking a row must use children[i].length rather than a fixed width.
	 */
	String children[][] = null;
	
	// 获取省Item
	public String[] groupesUtil(Context context) {
		// A null context throws NullPointerException here, before any field is touched. getString
		// resolves each id against the Resources' current configuration, so the labels follow the
		// locale in effect at call time. An array obtained earlier keeps its old text after a
		// configuration change until this method is called again.
		Resources res = context.getResources();
		// getString throws Resources.NotFoundException for an id with no string value. Because
		// groupes is only assigned after every lookup has finished, a failure at any of these
		// lines leaves the field at its previous value: null on the first call, or the last good
		// array otherwise.
		String beijing = res.getString(R.string.beijing);
		String tianjin = res.getString(R.string.tianjin);
		String hebei = res.getString(R.string.hebei);
		String shanghai = res.getString(R.string.shanghai);
		// This group label is a literal rather than a resource, so unlike its neighbours it stays
		// the same under every locale. childrenUtil writes the same text as its own separate
		// literal in row 2. Changing one of them does not change the other.
		String guangzhou = "广州";
		String shanxi = res.getString(R.string.shanxi);
		String chongqing = res.getString(R.string.chongqing);
		String liaoning = res.getString(R.string.liaoning);
		String jilin = res.getString(R.string.jilin);
		String heilongjiang = res.getString(R.string.heilongjiang);
		String jiangsu = res.getString(R.string.jiangsu);
		String zhejiang = res.getString(R.string.zhejiang);
		String anhui = res.getString(R.string.anhui);
		String fujian = res.getString(R.string.fujian);
		String jiangxi = res.getString(R.string.jiangxi);
		String shandong = res.getString(R.string.shandong);
		String henan = res.getString(R.string.henan);
		String hubei = res.getString(R.string.hubei);
		String hunan = res.getString(R.string.hunan);
		String guangdong = res.getString(R.string.guangdong);
		String guangxi = res.getString(R.string.guangxi);
		String hainan = res.getString(R.string.hainan);
		String sichuan = res.getString(R.string.sichuan);
		String guizhou = res.getString(R.string.guizhou);
		String yunnan = res.getString(R.string.yunnan);
		String xizang = res.getString(R.string.xizang);
		// This is a separate resource id from R.string.shanxi read a few lines above, and the two
		// labels go to different indices: shanxi to 7 and shanxi_01 to 28. In childrenUtil the
		// local variables called shanxi_01 and onward belong to index 7, while the children of
		// this label are the shanxi_san locals.
		String shanxi_01 = res.getString(R.string.shanxi_01);
		String gansu = res.getString(R.string.gansu);
		String qinghai = res.getString(R.string.qinghai);
		String ningxia = res.getString(R.string.ningxia);
		String xianggang = res.getString(R.string.xianggang);
		String aomen = res.getString(R.string.aomen);
		String taiwan = res.getString(R.string.taiwan);
		String xinjiang = res.getString(R.string.xinjiang);
		String neimeng = res.getString(R.string.neimeng);
		// Second literal label, placed at index 3 right after the first literal. Like that one, it
		// does not follow the locale, and row 3 of children repeats the text as an independent
		// literal.
		String shenzhen = "深圳";
		// The order of this initializer is what counts, not the order of the declarations above.
		// For example, tianjin is read second but lands at index 4, and taiwan is read near the
		// end but sits at index 23, just before sichuan at 24. The array has 36 entries, indices 0
		// to 35, and each index must name the group whose children sit in the same row of
		// childrenUtil's array. For example, groupes[6] is hebei and children[6] is the 33-entry
		// hebei row.
		groupes = new String[] {beijing, shanghai, guangzhou, shenzhen,
				tianjin, chongqing, hebei, shanxi, liaoning, jilin,
				heilongjiang, jiangsu, zhejiang, anhui, fujian, jiangxi,
				shandong, henan, hubei, hunan, guangdong, guangxi, hainan,taiwan,
				sichuan, guizhou, yunnan, xizang, shanxi_01, gansu, qinghai,
				ningxia, xianggang, aomen,xinjiang,neimeng };
		// Returns the field itself, not a copy, so the caller and the field share one array. A
		// second call allocates a new array, which leaves arrays returned earlier as they were.
		return groupes;
	}

	// 获取市Item
	public String[][] childrenUtil(Context context) {
		// Same Resources rules as groupesUtil: a null context throws NullPointerException, and the
		// labels resolve against the configuration at call time. This method makes 666 getString
		// calls per invocation, against 34 in groupesUtil, and nothing here keeps results between
		// calls, so every invocation repeats the whole set of lookups.
		Resources res = context.getResources();
		// These two single values become one-element rows in the table below: beijing_01 is row 0
		// and tianjin_01 is row 4. Rows are placed by the order of the final initializer, not by
		// the order in which these locals are read.
		String beijing_01 = res.getString(R.string.beijing_item_01);
		String tianjin_01 = res.getString(R.string.tianjin_item_01);

		// Thirty-three lookups that together form row 6, matching groupes[6]. children[6].length
		// is 33, so valid child indices run from 0 to 32. Adding a hebei_item_34 resource means
		// declaring a local here and appending it to that row; a resource that is never read here
		// never appears in the table.
		String hebei_01 = res.getString(R.string.hebei_item_01);
		String hebei_02 = res.getString(R.string.hebei_item_02);
		String hebei_03 = res.getString(R.string.hebei_item_03);
		String hebei_04 = res.getString(R.string.hebei_item_04);
		String hebei_05 = res.getString(R.string.hebei_item_05);
		String hebei_06 = res.getString(R.string.hebei_item_06);
		String hebei_07 = res.getString(R.string.hebei_item_07);
		String hebei_08 = res.getString(R.string.hebei_item_08);
		String hebei_09 = res.getString(R.string.hebei_item_09);
		String hebei_10 = res.getString(R.string.hebei_item_10);
		String hebei_11 = res.getString(R.string.hebei_item_11);
		String hebei_12 = res.getString(R.string.hebei_item_12);
		String hebei_13 = res.getString(R.string.hebei_item_13);
		String hebei_14 = res.getString(R.string.hebei_item_14);
		String hebei_15 = res.getString(R.string.hebei_item_15);
		String hebei_16 = res.getString(R.string.hebei_item_16);
		String hebei_17 = res.getString(R.string.hebei_item_17);
		String hebei_18 = res.getString(R.string.hebei_item_18);
		String hebei_19 = res.getString(R.string.hebei_item_19);
		String hebei_20 = res.getString(R.string.hebei_item_20);
		String hebei_21 = res.getString(R.string.hebei_item_21);
		String hebei_22 = res.getString(R.string.hebei_item_22);
		String hebei_23 = res.getString(R.string.hebei_item_23);
		String hebei_24 = res.getString(R.string.hebei_item_24);
		String hebei_25 = res.getString(R.string.hebei_item_25);
		String hebei_26 = res.getString(R.string.hebei_item_26);
		String hebei_27 = res.getString(R.string.hebei_item_27);
		String hebei_28 = res.getString(R.string.hebei_item_28);
		String hebei_29 = res.getString(R.string.hebei_item_29);
		String hebei_30 = res.getString(R.string.hebei_item_30);
		String hebei_31 = res.getString(R.string.hebei_item_31);
		String hebei_32 = res.getString(R.string.hebei_item_32);
		String hebei_33 = res.getString(R.string.hebei_item_33);

		// Becomes the one-element row 1, paired with groupes[1]. Like every lookup in this method,
		// a missing id throws here, and children is then left unassigned for this call.
		String shanghai_01 = res.getString(R.string.shanghai_item_01);
		// These shanxi_01 through shanxi_22 locals read R.string.shanxi_item_* and fill row 7,
		// paired with the label from R.string.shanxi, 22 entries. They have nothing to do with
		// R.string.shanxi_01, the group label at index 28, whose children come from
		// R.string.shanxi_01_item_* into the shanxi_san locals further down.
		String shanxi_01 = res.getString(R.string.shanxi_item_01);
		String shanxi_02 = res.getString(R.string.shanxi_item_02);
		String shanxi_03 = res.getString(R.string.shanxi_item_03);
		String shanxi_04 = res.getString(R.string.shanxi_item_04);
		String shanxi_05 = res.getString(R.string.shanxi_item_05);
		String shanxi_06 = res.getString(R.string.shanxi_item_06);
		String shanxi_07 = res.getString(R.string.shanxi_item_07);
		String shanxi_08 = res.getString(R.string.shanxi_item_08);
		String shanxi_09 = res.getString(R.string.shanxi_item_09);
		String shanxi_10 = res.getString(R.string.shanxi_item_10);
		String shanxi_11 = res.getString(R.string.shanxi_item_11);
		String shanxi_12 = res.getString(R.string.shanxi_item_12);
		String shanxi_13 = res.getString(R.string.shanxi_item_13);
		String shanxi_14 = res.getString(R.string.shanxi_item_14);
		String shanxi_15 = res.getString(R.string.shanxi_item_15);
		String shanxi_16 = res.getString(R.string.shanxi_item_16);
		String shanxi_17 = res.getString(R.string.shanxi_item_17);
		String shanxi_18 = res.getString(R.string.shanxi_item_18);
		String shanxi_19 = res.getString(R.string.shanxi_item_19);
		String shanxi_20 = res.getString(R.string.shanxi_item_20);
		String shanxi_21 = res.getString(R.string.shanxi_item_21);
		String shanxi_22 = res.getString(R.string.shanxi_item_22);

		// Becomes the one-element row 5, paired with groupes[5]. Read here, between two
		// multi-entry blocks, but placed among the single-entry rows at the start of the table.
		String chongqing_01 = res.getString(R.string.chongqing_item_01);
		// Thirty-one lookups filling row 8, paired with groupes[8]; valid child indices run from 0
		// to 30.
		String liaoning_01 = res.getString(R.string.liaoning_item_01);
		String liaoning_02 = res.getString(R.string.liaoning_item_02);
		String liaoning_03 = res.getString(R.string.liaoning_item_03);
		String liaoning_04 = res.getString(R.string.liaoning_item_04);
		String liaoning_05 = res.getString(R.string.liaoning_item_05);
		String liaoning_06 = res.getString(R.string.liaoning_item_06);
		String liaoning_07 = res.getString(R.string.liaoning_item_07);
		String liaoning_08 = res.getString(R.string.liaoning_item_08);
		String liaoning_09 = res.getString(R.string.liaoning_item_09);
		String liaoning_10 = res.getString(R.string.liaoning_item_10);
		String liaoning_11 = res.getString(R.string.liaoning_item_11);
		String liaoning_12 = res.getString(R.string.liaoning_item_12);
		String liaoning_13 = res.getString(R.string.liaoning_item_13);
		String liaoning_14 = res.getString(R.string.liaoning_item_14);
		String liaoning_15 = res.getString(R.string.liaoning_item_15);
		String liaoning_16 = res.getString(R.string.liaoning_item_16);
		String liaoning_17 = res.getString(R.string.liaoning_item_17);
		String liaoning_18 = res.getString(R.string.liaoning_item_18);
		String liaoning_19 = res.getString(R.string.liaoning_item_19);
		String liaoning_20 = res.getString(R.string.liaoning_item_20);
		String liaoning_21 = res.getString(R.string.liaoning_item_21);
		String liaoning_22 = res.getString(R.string.liaoning_item_22);
		String liaoning_23 = res.getString(R.string.liaoning_item_23);
		String liaoning_24 = res.getString(R.string.liaoning_item_24);
		String liaoning_25 = res.getString(R.string.liaoning_item_25);
		String liaoning_26 = res.getString(R.string.liaoning_item_26);
		String liaoning_27 = res.getString(R.string.liaoning_item_27);
		String liaoning_28 = res.getString(R.string.liaoning_item_28);
		String liaoning_29 = res.getString(R.string.liaoning_item_29);
		String liaoning_30 = res.getString(R.string.liaoning_item_30);
		String liaoning_31 = res.getString(R.string.liaoning_item_31);

		// Twenty-nine lookups filling row 9, paired with groupes[9]; children[9][28] is the last
		// entry, jilin_item_29.
		String jilin_01 = res.getString(R.string.jilin_item_01);
		String jilin_02 = res.getString(R.string.jilin_item_02);
		String jilin_03 = res.getString(R.string.jilin_item_03);
		String jilin_04 = res.getString(R.string.jilin_item_04);
		String jilin_05 = res.getString(R.string.jilin_item_05);
		String jilin_06 = res.getString(R.string.jilin_item_06);
		String jilin_07 = res.getString(R.string.jilin_item_07);
		String jilin_08 = res.getString(R.string.jilin_item_08);
		String jilin_09 = res.getString(R.string.jilin_item_09);
		String jilin_10 = res.getString(R.string.jilin_item_10);
		String jilin_11 = res.getString(R.string.jilin_item_11);
		String jilin_12 = res.getString(R.string.jilin_item_12);
		String jilin_13 = res.getString(R.string.jilin_item_13);
		String jilin_14 = res.getString(R.string.jilin_item_14);
		String jilin_15 = res.getString(R.string.jilin_item_15);
		String jilin_16 = res.getString(R.string.jilin_item_16);
		String jilin_17 = res.getString(R.string.jilin_item_17);
		String jilin_18 = res.getString(R.string.jilin_item_18);
		String jilin_19 = res.getString(R.string.jilin_item_19);
		String jilin_20 = res.getString(R.string.jilin_item_20);
		String jilin_21 = res.getString(R.string.jilin_item_21);
		String jilin_22 = res.getString(R.string.jilin_item_22);
		String jilin_23 = res.getString(R.string.jilin_item_23);
		String jilin_24 = res.getString(R.string.jilin_item_24);
		String jilin_25 = res.getString(R.string.jilin_item_25);
		String jilin_26 = res.getString(R.string.jilin_item_26);
		String jilin_27 = res.getString(R.string.jilin_item_27);
		String jilin_28 = res.getString(R.string.jilin_item_28);
		String jilin_29 = res.getString(R.string.jilin_item_29);

		// Thirty-one lookups filling row 10, paired with groupes[10]; valid child indices run from
		// 0 to 30.
		String heilongjiang_01 = res.getString(R.string.heilongjiang_item_01);
		String heilongjiang_02 = res.getString(R.string.heilongjiang_item_02);
		String heilongjiang_03 = res.getString(R.string.heilongjiang_item_03);
		String heilongjiang_04 = res.getString(R.string.heilongjiang_item_04);
		String heilongjiang_05 = res.getString(R.string.heilongjiang_item_05);
		String heilongjiang_06 = res.getString(R.string.heilongjiang_item_06);
		String heilongjiang_07 = res.getString(R.string.heilongjiang_item_07);
		String heilongjiang_08 = res.getString(R.string.heilongjiang_item_08);
		String heilongjiang_09 = res.getString(R.string.heilongjiang_item_09);
		String heilongjiang_10 = res.getString(R.string.heilongjiang_item_10);
		String heilongjiang_11 = res.getString(R.string.heilongjiang_item_11);
		String heilongjiang_12 = res.getString(R.string.heilongjiang_item_12);
		String heilongjiang_13 = res.getString(R.string.heilongjiang_item_13);
		String heilongjiang_14 = res.getString(R.string.heilongjiang_item_14);
		String heilongjiang_15 = res.getString(R.string.heilongjiang_item_15);
		String heilongjiang_16 = res.getString(R.string.heilongjiang_item_16);
		String heilongjiang_17 = res.getString(R.string.heilongjiang_item_17);
		String heilongjiang_18 = res.getString(R.string.heilongjiang_item_18);
		String heilongjiang_19 = res.getString(R.string.heilongjiang_item_19);
		String heilongjiang_20 = res.getString(R.string.heilongjiang_item_20);
		String heilongjiang_21 = res.getString(R.string.heilongjiang_item_21);
		String heilongjiang_22 = res.getString(R.string.heilongjiang_item_22);
		String heilongjiang_23 = res.getString(R.string.heilongjiang_item_23);
		String heilongjiang_24 = res.getString(R.string.heilongjiang_item_24);
		String heilongjiang_25 = res.getString(R.string.heilongjiang_item_25);
		String heilongjiang_26 = res.getString(R.string.heilongjiang_item_26);
		String heilongjiang_27 = res.getString(R.string.heilongjiang_item_27);
		String heilongjiang_28 = res.getString(R.string.heilongjiang_item_28);
		String heilongjiang_29 = res.getString(R.string.heilongjiang_item_29);
		String heilongjiang_30 = res.getString(R.string.heilongjiang_item_30);
		String heilongjiang_31 = res.getString(R.string.heilongjiang_item_31);

		// Thirty-six lookups filling row 11, paired with groupes[11]. Child index k holds
		// jiangsu_item_(k+1), so children[11][35] is jiangsu_item_36.
		String jiangsu_01 = res.getString(R.string.jiangsu_item_01);
		String jiangsu_02 = res.getString(R.string.jiangsu_item_02);
		String jiangsu_03 = res.getString(R.string.jiangsu_item_03);
		String jiangsu_04 = res.getString(R.string.jiangsu_item_04);
		String jiangsu_05 = res.getString(R.string.jiangsu_item_05);
		String jiangsu_06 = res.getString(R.string.jiangsu_item_06);
		String jiangsu_07 = res.getString(R.string.jiangsu_item_07);
		String jiangsu_08 = res.getString(R.string.jiangsu_item_08);
		String jiangsu_09 = res.getString(R.string.jiangsu_item_09);
		String jiangsu_10 = res.getString(R.string.jiangsu_item_10);
		String jiangsu_11 = res.getString(R.string.jiangsu_item_11);
		String jiangsu_12 = res.getString(R.string.jiangsu_item_12);
		String jiangsu_13 = res.getString(R.string.jiangsu_item_13);
		String jiangsu_14 = res.getString(R.string.jiangsu_item_14);
		String jiangsu_15 = res.getString(R.string.jiangsu_item_15);
		String jiangsu_16 = res.getString(R.string.jiangsu_item_16);
		String jiangsu_17 = res.getString(R.string.jiangsu_item_17);
		String jiangsu_18 = res.getString(R.string.jiangsu_item_18);
		String jiangsu_19 = res.getString(R.string.jiangsu_item_19);
		String jiangsu_20 = res.getString(R.string.jiangsu_item_20);
		String jiangsu_21 = res.getString(R.string.jiangsu_item_21);
		String jiangsu_22 = res.getString(R.string.jiangsu_item_22);
		String jiangsu_23 = res.getString(R.string.jiangsu_item_23);
		String jiangsu_24 = res.getString(R.string.jiangsu_item_24);
		String jiangsu_25 = res.getString(R.string.jiangsu_item_25);
		String jiangsu_26 = res.getString(R.string.jiangsu_item_26);
		String jiangsu_27 = res.getString(R.string.jiangsu_item_27);
		String jiangsu_28 = res.getString(R.string.jiangsu_item_28);
		String jiangsu_29 = res.getString(R.string.jiangsu_item_29);
		String jiangsu_30 = res.getString(R.string.jiangsu_item_30);
		String jiangsu_31 = res.getString(R.string.jiangsu_item_31);
		String jiangsu_32 = res.getString(R.string.jiangsu_item_32);
		String jiangsu_33 = res.getString(R.string.jiangsu_item_33);
		String jiangsu_34 = res.getString(R.string.jiangsu_item_34);
		String jiangsu_35 = res.getString(R.string.jiangsu_item_35);
		String jiangsu_36 = res.getString(R.string.jiangsu_item_36);

		// Thirty-two lookups filling row 12, paired with groupes[12]; valid child indices run from
		// 0 to 31.
		String zhejiang_01 = res.getString(R.string.zhejiang_item_01);
		String zhejiang_02 = res.getString(R.string.zhejiang_item_02);
		String zhejiang_03 = res.getString(R.string.zhejiang_item_03);
		String zhejiang_04 = res.getString(R.string.zhejiang_item_04);
		String zhejiang_05 = res.getString(R.string.zhejiang_item_05);
		String zhejiang_06 = res.getString(R.string.zhejiang_item_06);
		String zhejiang_07 = res.getString(R.string.zhejiang_item_07);
		String zhejiang_08 = res.getString(R.string.zhejiang_item_08);
		String zhejiang_09 = res.getString(R.string.zhejiang_item_09);
		String zhejiang_10 = res.getString(R.string.zhejiang_item_10);
		String zhejiang_11 = res.getString(R.string.zhejiang_item_11);
		String zhejiang_12 = res.getString(R.string.zhejiang_item_12);
		String zhejiang_13 = res.getString(R.string.zhejiang_item_13);
		String zhejiang_14 = res.getString(R.string.zhejiang_item_14);
		String zhejiang_15 = res.getString(R.string.zhejiang_item_15);
		String zhejiang_16 = res.getString(R.string.zhejiang_item_16);
		String zhejiang_17 = res.getString(R.string.zhejiang_item_17);
		String zhejiang_18 = res.getString(R.string.zhejiang_item_18);
		String zhejiang_19 = res.getString(R.string.zhejiang_item_19);
		String zhejiang_20 = res.getString(R.string.zhejiang_item_20);
		String zhejiang_21 = res.getString(R.string.zhejiang_item_21);
		String zhejiang_22 = res.getString(R.string.zhejiang_item_22);
		String zhejiang_23 = res.getString(R.string.zhejiang_item_23);
		String zhejiang_24 = res.getString(R.string.zhejiang_item_24);
		String zhejiang_25 = res.getString(R.string.zhejiang_item_25);
		String zhejiang_26 = res.getString(R.string.zhejiang_item_26);
		String zhejiang_27 = res.getString(R.string.zhejiang_item_27);
		String zhejiang_28 = res.getString(R.string.zhejiang_item_28);
		String zhejiang_29 = res.getString(R.string.zhejiang_item_29);
		String zhejiang_30 = res.getString(R.string.zhejiang_item_30);
		String zhejiang_31 = res.getString(R.string.zhejiang_item_31);
		String zhejiang_32 = res.getString(R.string.zhejiang_item_32);

		// Twenty-two lookups filling row 13, paired with groupes[13]; valid child indices run from
		// 0 to 21.
		String anhui_01 = res.getString(R.string.anhui_item_01);
		String anhui_02 = res.getString(R.string.anhui_item_02);
		String anhui_03 = res.getString(R.string.anhui_item_03);
		String anhui_04 = res.getString(R.string.anhui_item_04);
		String anhui_05 = res.getString(R.string.anhui_item_05);
		String anhui_06 = res.getString(R.string.anhui_item_06);
		String anhui_07 = res.getString(R.string.anhui_item_07);
		String anhui_08 = res.getString(R.string.anhui_item_08);
		String anhui_09 = res.getString(R.string.anhui_item_09);
		String anhui_10 = res.getString(R.string.anhui_item_10);
		String anhui_11 = res.getString(R.string.anhui_item_11);
		String anhui_12 = res.getString(R.string.anhui_item_12);
		String anhui_13 = res.getString(R.string.anhui_item_13);
		String anhui_14 = res.getString(R.string.anhui_item_14);
		String anhui_15 = res.getString(R.string.anhui_item_15);
		String anhui_16 = res.getString(R.string.anhui_item_16);
		String anhui_17 = res.getString(R.string.anhui_item_17);
		String anhui_18 = res.getString(R.string.anhui_item_18);
		String anhui_19 = res.getString(R.string.anhui_item_19);
		String anhui_20 = res.getString(R.string.anhui_item_20);
		String anhui_21 = res.getString(R.string.anhui_item_21);
		String anhui_22 = res.getString(R.string.anhui_item_22);

		// Twenty-three lookups filling row 14, paired with groupes[14]; children[14][22] is
		// fujian_item_23.
		String fujian_01 = res.getString(R.string.fujian_item_01);
		String fujian_02 = res.getString(R.string.fujian_item_02);
		String fujian_03 = res.getString(R.string.fujian_item_03);
		String fujian_04 = res.getString(R.string.fujian_item_04);
		String fujian_05 = res.getString(R.string.fujian_item_05);
		String fujian_06 = res.getString(R.string.fujian_item_06);
		String fujian_07 = res.getString(R.string.fujian_item_07);
		String fujian_08 = res.getString(R.string.fujian_item_08);
		String fujian_09 = res.getString(R.string.fujian_item_09);
		String fujian_10 = res.getString(R.string.fujian_item_10);
		String fujian_11 = res.getString(R.string.fujian_item_11);
		String fujian_12 = res.getString(R.string.fujian_item_12);
		String fujian_13 = res.getString(R.string.fujian_item_13);
		String fujian_14 = res.getString(R.string.fujian_item_14);
		String fujian_15 = res.getString(R.string.fujian_item_15);
		String fujian_16 = res.getString(R.string.fujian_item_16);
		String fujian_17 = res.getString(R.string.fujian_item_17);
		String fujian_18 = res.getString(R.string.fujian_item_18);
		String fujian_19 = res.getString(R.string.fujian_item_19);
		String fujian_20 = res.getString(R.string.fujian_item_20);
		String fujian_21 = res.getString(R.string.fujian_item_21);
		String fujian_22 = res.getString(R.string.fujian_item_22);
		String fujian_23 = res.getString(R.string.fujian_item_23);

		// Twenty-one lookups filling row 15, paired with groupes[15]; valid child indices run from
		// 0 to 20.
		String jiangxi_01 = res.getString(R.string.jiangxi_item_01);
		String jiangxi_02 = res.getString(R.string.jiangxi_item_02);
		String jiangxi_03 = res.getString(R.string.jiangxi_item_03);
		String jiangxi_04 = res.getString(R.string.jiangxi_item_04);
		String jiangxi_05 = res.getString(R.string.jiangxi_item_05);
		String jiangxi_06 = res.getString(R.string.jiangxi_item_06);
		String jiangxi_07 = res.getString(R.string.jiangxi_item_07);
		String jiangxi_08 = res.getString(R.string.jiangxi_item_08);
		String jiangxi_09 = res.getString(R.string.jiangxi_item_09);
		String jiangxi_10 = res.getString(R.string.jiangxi_item_10);
		String jiangxi_11 = res.getString(R.string.jiangxi_item_11);
		String jiangxi_12 = res.getString(R.string.jiangxi_item_12);
		String jiangxi_13 = res.getString(R.string.jiangxi_item_13);
		String jiangxi_14 = res.getString(R.string.jiangxi_item_14);
		String jiangxi_15 = res.getString(R.string.jiangxi_item_15);
		String jiangxi_16 = res.getString(R.string.jiangxi_item_16);
		String jiangxi_17 = res.getString(R.string.jiangxi_item_17);
		String jiangxi_18 = res.getString(R.string.jiangxi_item_18);
		String jiangxi_19 = res.getString(R.string.jiangxi_item_19);
		String jiangxi_20 = res.getString(R.string.jiangxi_item_20);
		String jiangxi_21 = res.getString(R.string.jiangxi_item_21);

		// Forty-five lookups filling row 16, paired with groupes[16]. This is the longest row in
		// the table, so any per-row buffer or layout sized by the largest row has to allow 45
		// entries.
		String shandong_01 = res.getString(R.string.shandong_item_01);
		String shandong_02 = res.getString(R.string.shandong_item_02);
		String shandong_03 = res.getString(R.string.shandong_item_03);
		String shandong_04 = res.getString(R.string.shandong_item_04);
		String shandong_05 = res.getString(R.string.shandong_item_05);
		String shandong_06 = res.getString(R.string.shandong_item_06);
		String shandong_07 = res.getString(R.string.shandong_item_07);
		String shandong_08 = res.getString(R.string.shandong_item_08);
		String shandong_09 = res.getString(R.string.shandong_item_09);
		String shandong_10 = res.getString(R.string.shandong_item_10);
		String shandong_11 = res.getString(R.string.shandong_item_11);
		String shandong_12 = res.getString(R.string.shandong_item_12);
		String shandong_13 = res.getString(R.string.shandong_item_13);
		String shandong_14 = res.getString(R.string.shandong_item_14);
		String shandong_15 = res.getString(R.string.shandong_item_15);
		String shandong_16 = res.getString(R.string.shandong_item_16);
		String shandong_17 = res.getString(R.string.shandong_item_17);
		String shandong_18 = res.getString(R.string.shandong_item_18);
		String shandong_19 = res.getString(R.string.shandong_item_19);
		String shandong_20 = res.getString(R.string.shandong_item_20);
		String shandong_21 = res.getString(R.string.shandong_item_21);
		String shandong_22 = res.getString(R.string.shandong_item_22);
		String shandong_23 = res.getString(R.string.shandong_item_23);
		String shandong_24 = res.getString(R.string.shandong_item_24);
		String shandong_25 = res.getString(R.string.shandong_item_25);
		String shandong_26 = res.getString(R.string.shandong_item_26);
		String shandong_27 = res.getString(R.string.shandong_item_27);
		String shandong_28 = res.getString(R.string.shandong_item_28);
		String shandong_29 = res.getString(R.string.shandong_item_29);
		String shandong_30 = res.getString(R.string.shandong_item_30);
		String shandong_31 = res.getString(R.string.shandong_item_31);
		String shandong_32 = res.getString(R.string.shandong_item_32);
		String shandong_33 = res.getString(R.string.shandong_item_33);
		String shandong_34 = res.getString(R.string.shandong_item_34);
		String shandong_35 = res.getString(R.string.shandong_item_35);
		String shandong_36 = res.getString(R.string.shandong_item_36);
		String shandong_37 = res.getString(R.string.shandong_item_37);
		String shandong_38 = res.getString(R.string.shandong_item_38);
		String shandong_39 = res.getString(R.string.shandong_item_39);
		String shandong_40 = res.getString(R.string.shandong_item_40);
		String shandong_41 = res.getString(R.string.shandong_item_41);
		String shandong_42 = res.getString(R.string.shandong_item_42);
		String shandong_43 = res.getString(R.string.shandong_item_43);
		String shandong_44 = res.getString(R.string.shandong_item_44);
		String shandong_45 = res.getString(R.string.shandong_item_45);

		// Thirty-eight lookups filling row 17, paired with groupes[17]; valid child indices run
		// from 0 to 37.
		String henan_01 = res.getString(R.string.henan_item_01);
		String henan_02 = res.getString(R.string.henan_item_02);
		String henan_03 = res.getString(R.string.henan_item_03);
		String henan_04 = res.getString(R.string.henan_item_04);
		String henan_05 = res.getString(R.string.henan_item_05);
		String henan_06 = res.getString(R.string.henan_item_06);
		String henan_07 = res.getString(R.string.henan_item_07);
		String henan_08 = res.getString(R.string.henan_item_08);
		String henan_09 = res.getString(R.string.henan_item_09);
		String henan_10 = res.getString(R.string.henan_item_10);
		String henan_11 = res.getString(R.string.henan_item_11);
		String henan_12 = res.getString(R.string.henan_item_12);
		String henan_13 = res.getString(R.string.henan_item_13);
		String henan_14 = res.getString(R.string.henan_item_14);
		String henan_15 = res.getString(R.string.henan_item_15);
		String henan_16 = res.getString(R.string.henan_item_16);
		String henan_17 = res.getString(R.string.henan_item_17);
		String henan_18 = res.getString(R.string.henan_item_18);
		String henan_19 = res.getString(R.string.henan_item_19);
		String henan_20 = res.getString(R.string.henan_item_20);
		String henan_21 = res.getString(R.string.henan_item_21);
		String henan_22 = res.getString(R.string.henan_item_22);
		String henan_23 = res.getString(R.string.henan_item_23);
		String henan_24 = res.getString(R.string.henan_item_24);
		String henan_25 = res.getString(R.string.henan_item_25);
		String henan_26 = res.getString(R.string.henan_item_26);
		String henan_27 = res.getString(R.string.henan_item_27);
		String henan_28 = res.getString(R.string.henan_item_28);
		String henan_29 = res.getString(R.string.henan_item_29);
		String henan_30 = res.getString(R.string.henan_item_30);
		String henan_31 = res.getString(R.string.henan_item_31);
		String henan_32 = res.getString(R.string.henan_item_32);
		String henan_33 = res.getString(R.string.henan_item_33);
		String henan_34 = res.getString(R.string.henan_item_34);
		String henan_35 = res.getString(R.string.henan_item_35);
		String henan_36 = res.getString(R.string.henan_item_36);
		String henan_37 = res.getString(R.string.henan_item_37);
		String henan_38 = res.getString(R.string.henan_item_38);

		// Thirty-six lookups filling row 18, paired with groupes[18]; children[18][35] is
		// hubei_item_36.
		String hubei_01 = res.getString(R.string.hubei_item_01);
		String hubei_02 = res.getString(R.string.hubei_item_02);
		String hubei_03 = res.getString(R.string.hubei_item_03);
		String hubei_04 = res.getString(R.string.hubei_item_04);
		String hubei_05 = res.getString(R.string.hubei_item_05);
		String hubei_06 = res.getString(R.string.hubei_item_06);
		String hubei_07 = res.getString(R.string.hubei_item_07);
		String hubei_08 = res.getString(R.string.hubei_item_08);
		String hubei_09 = res.getString(R.string.hubei_item_09);
		String hubei_10 = res.getString(R.string.hubei_item_10);
		String hubei_11 = res.getString(R.string.hubei_item_11);
		String hubei_12 = res.getString(R.string.hubei_item_12);
		String hubei_13 = res.getString(R.string.hubei_item_13);
		String hubei_14 = res.getString(R.string.hubei_item_14);
		String hubei_15 = res.getString(R.string.hubei_item_15);
		String hubei_16 = res.getString(R.string.hubei_item_16);
		String hubei_17 = res.getString(R.string.hubei_item_17);
		String hubei_18 = res.getString(R.string.hubei_item_18);
		String hubei_19 = res.getString(R.string.hubei_item_19);
		String hubei_20 = res.getString(R.string.hubei_item_20);
		String hubei_21 = res.getString(R.string.hubei_item_21);
		String hubei_22 = res.getString(R.string.hubei_item_22);
		String hubei_23 = res.getString(R.string.hubei_item_23);
		String hubei_24 = res.getString(R.string.hubei_item_24);
		String hubei_25 = res.getString(R.string.hubei_item_25);
		String hubei_26 = res.getString(R.string.hubei_item_26);
		String hubei_27 = res.getString(R.string.hubei_item_27);
		String hubei_28 = res.getString(R.string.hubei_item_28);
		String hubei_29 = res.getString(R.string.hubei_item_29);
		String hubei_30 = res.getString(R.string.hubei_item_30);
		String hubei_31 = res.getString(R.string.hubei_item_31);
		String hubei_32 = res.getString(R.string.hubei_item_32);
		String hubei_33 = res.getString(R.string.hubei_item_33);
		String hubei_34 = res.getString(R.string.hubei_item_34);
		String hubei_35 = res.getString(R.string.hubei_item_35);
		String hubei_36 = res.getString(R.string.hubei_item_36);

		// Twenty-five… no — thirty lookups filling row 19, paired with groupes[19]; valid child
		// indices run from 0 to 29.
		String hunan_01 = res.getString(R.string.hunan_item_01);
		String hunan_02 = res.getString(R.string.hunan_item_02);
		String hunan_03 = res.getString(R.string.hunan_item_03);
		String hunan_04 = res.getString(R.string.hunan_item_04);
		String hunan_05 = res.getString(R.string.hunan_item_05);
		String hunan_06 = res.getString(R.string.hunan_item_06);
		String hunan_07 = res.getString(R.string.hunan_item_07);
		String hunan_08 = res.getString(R.string.hunan_item_08);
		String hunan_09 = res.getString(R.string.hunan_item_09);
		String hunan_10 = res.getString(R.string.hunan_item_10);
		String hunan_11 = res.getString(R.string.hunan_item_11);
		String hunan_12 = res.getString(R.string.hunan_item_12);
		String hunan_13 = res.getString(R.string.hunan_item_13);
		String hunan_14 = res.getString(R.string.hunan_item_14);
		String hunan_15 = res.getString(R.string.hunan_item_15);
		String hunan_16 = res.getString(R.string.hunan_item_16);
		String hunan_17 = res.getString(R.string.hunan_item_17);
		String hunan_18 = res.getString(R.string.hunan_item_18);
		String hunan_19 = res.getString(R.string.hunan_item_19);
		String hunan_20 = res.getString(R.string.hunan_item_20);
		String hunan_21 = res.getString(R.string.hunan_item_21);
		String hunan_22 = res.getString(R.string.hunan_item_22);
		String hunan_23 = res.getString(R.string.hunan_item_23);
		String hunan_24 = res.getString(R.string.hunan_item_24);
		String hunan_25 = res.getString(R.string.hunan_item_25);
		String hunan_26 = res.getString(R.string.hunan_item_26);
		String hunan_27 = res.getString(R.string.hunan_item_27);
		String hunan_28 = res.getString(R.string.hunan_item_28);
		String hunan_29 = res.getString(R.string.hunan_item_29);
		String hunan_30 = res.getString(R.string.hunan_item_30);

		// Forty lookups filling row 20, paired with groupes[20]. The run starts at
		// guangdong_item_03, and this method reads no guangdong_item_01 or guangdong_item_02.
		// Child index k therefore holds guangdong_item_(k+3): children[20][0] is item 03 and
		// children[20][39] is item 42.
		String guangdong_03 = res.getString(R.string.guangdong_item_03);
		String guangdong_04 = res.getString(R.string.guangdong_item_04);
		String guangdong_05 = res.getString(R.string.guangdong_item_05);
		String guangdong_06 = res.getString(R.string.guangdong_item_06);
		String guangdong_07 = res.getString(R.string.guangdong_item_07);
		String guangdong_08 = res.getString(R.string.guangdong_item_08);
		String guangdong_09 = res.getString(R.string.guangdong_item_09);
		String guangdong_10 = res.getString(R.string.guangdong_item_10);
		String guangdong_11 = res.getString(R.string.guangdong_item_11);
		String guangdong_12 = res.getString(R.string.guangdong_item_12);
		String guangdong_13 = res.getString(R.string.guangdong_item_13);
		String guangdong_14 = res.getString(R.string.guangdong_item_14);
		String guangdong_15 = res.getString(R.string.guangdong_item_15);
		String guangdong_16 = res.getString(R.string.guangdong_item_16);
		String guangdong_17 = res.getString(R.string.guangdong_item_17);
		String guangdong_18 = res.getString(R.string.guangdong_item_18);
		String guangdong_19 = res.getString(R.string.guangdong_item_19);
		String guangdong_20 = res.getString(R.string.guangdong_item_20);
		String guangdong_21 = res.getString(R.string.guangdong_item_21);
		String guangdong_22 = res.getString(R.string.guangdong_item_22);
		String guangdong_23 = res.getString(R.string.guangdong_item_23);
		String guangdong_24 = res.getString(R.string.guangdong_item_24);
		String guangdong_25 = res.getString(R.string.guangdong_item_25);
		String guangdong_26 = res.getString(R.string.guangdong_item_26);
		String guangdong_27 = res.getString(R.string.guangdong_item_27);
		String guangdong_28 = res.getString(R.string.guangdong_item_28);
		String guangdong_29 = res.getString(R.string.guangdong_item_29);
		String guangdong_30 = res.getString(R.string.guangdong_item_30);
		String guangdong_31 = res.getString(R.string.guangdong_item_31);
		String guangdong_32 = res.getString(R.string.guangdong_item_32);
		String guangdong_33 = res.getString(R.string.guangdong_item_33);
		String guangdong_34 = res.getString(R.string.guangdong_item_34);
		String guangdong_35 = res.getString(R.string.guangdong_item_35);
		String guangdong_36 = res.getString(R.string.guangdong_item_36);
		String guangdong_37 = res.getString(R.string.guangdong_item_37);
		String guangdong_38 = res.getString(R.string.guangdong_item_38);
		String guangdong_39 = res.getString(R.string.guangdong_item_39);
		String guangdong_40 = res.getString(R.string.guangdong_item_40);
		String guangdong_41 = res.getString(R.string.guangdong_item_41);
		String guangdong_42 = res.getString(R.string.guangdong_item_42);

		// Twenty-one lookups filling row 21, paired with groupes[21]; valid child indices run from
		// 0 to 20.
		String guangxi_01 = res.getString(R.string.guangxi_item_01);
		String guangxi_02 = res.getString(R.string.guangxi_item_02);
		String guangxi_03 = res.getString(R.string.guangxi_item_03);
		String guangxi_04 = res.getString(R.string.guangxi_item_04);
		String guangxi_05 = res.getString(R.string.guangxi_item_05);
		String guangxi_06 = res.getString(R.string.guangxi_item_06);
		String guangxi_07 = res.getString(R.string.guangxi_item_07);
		String guangxi_08 = res.getString(R.string.guangxi_item_08);
		String guangxi_09 = res.getString(R.string.guangxi_item_09);
		String guangxi_10 = res.getString(R.string.guangxi_item_10);
		String guangxi_11 = res.getString(R.string.guangxi_item_11);
		String guangxi_12 = res.getString(R.string.guangxi_item_12);
		String guangxi_13 = res.getString(R.string.guangxi_item_13);
		String guangxi_14 = res.getString(R.string.guangxi_item_14);
		String guangxi_15 = res.getString(R.string.guangxi_item_15);
		String guangxi_16 = res.getString(R.string.guangxi_item_16);
		String guangxi_17 = res.getString(R.string.guangxi_item_17);
		String guangxi_18 = res.getString(R.string.guangxi_item_18);
		String guangxi_19 = res.getString(R.string.guangxi_item_19);
		String guangxi_20 = res.getString(R.string.guangxi_item_20);
		String guangxi_21 = res.getString(R.string.guangxi_item_21);

		// Nine lookups filling row 22, paired with groupes[22]; children[22][8] is hainan_item_09.
		String hainan_01 = res.getString(R.string.hainan_item_01);
		String hainan_02 = res.getString(R.string.hainan_item_02);
		String hainan_03 = res.getString(R.string.hainan_item_03);
		String hainan_04 = res.getString(R.string.hainan_item_04);
		String hainan_05 = res.getString(R.string.hainan_item_05);
		String hainan_06 = res.getString(R.string.hainan_item_06);
		String hainan_07 = res.getString(R.string.hainan_item_07);
		String hainan_08 = res.getString(R.string.hainan_item_08);
		String hainan_09 = res.getString(R.string.hainan_item_09);

		// Eight lookups filling row 23, paired with groupes[23]. The taiwan label sits at index 23
		// in groupesUtil even though it is read late there, so this row has to stay between the
		// hainan row and the sichuan row.
		String taiwan_01 = res.getString(R.string.taiwan_item_01);
		String taiwan_02 = res.getString(R.string.taiwan_item_02);
		String taiwan_03 = res.getString(R.string.taiwan_item_03);
		String taiwan_04 = res.getString(R.string.taiwan_item_04);
		String taiwan_05 = res.getString(R.string.taiwan_item_05);
		String taiwan_06 = res.getString(R.string.taiwan_item_06);
		String taiwan_07 = res.getString(R.string.taiwan_item_07);
		String taiwan_08 = res.getString(R.string.taiwan_item_08);
		
		// Thirty-two lookups filling row 24, paired with groupes[24]; valid child indices run from
		// 0 to 31.
		String sichuan_01 = res.getString(R.string.sichuan_item_01);
		String sichuan_02 = res.getString(R.string.sichuan_item_02);
		String sichuan_03 = res.getString(R.string.sichuan_item_03);
		String sichuan_04 = res.getString(R.string.sichuan_item_04);
		String sichuan_05 = res.getString(R.string.sichuan_item_05);
		String sichuan_06 = res.getString(R.string.sichuan_item_06);
		String sichuan_07 = res.getString(R.string.sichuan_item_07);
		String sichuan_08 = res.getString(R.string.sichuan_item_08);
		String sichuan_09 = res.getString(R.string.sichuan_item_09);
		String sichuan_10 = res.getString(R.string.sichuan_item_10);
		String sichuan_11 = res.getString(R.string.sichuan_item_11);
		String sichuan_12 = res.getString(R.string.sichuan_item_12);
		String sichuan_13 = res.getString(R.string.sichuan_item_13);
		String sichuan_14 = res.getString(R.string.sichuan_item_14);
		String sichuan_15 = res.getString(R.string.sichuan_item_15);
		String sichuan_16 = res.getString(R.string.sichuan_item_16);
		String sichuan_17 = res.getString(R.string.sichuan_item_17);
		String sichuan_18 = res.getString(R.string.sichuan_item_18);
		String sichuan_19 = res.getString(R.string.sichuan_item_19);
		String sichuan_20 = res.getString(R.string.sichuan_item_20);
		String sichuan_21 = res.getString(R.string.sichuan_item_21);
		String sichuan_22 = res.getString(R.string.sichuan_item_22);
		String sichuan_23 = res.getString(R.string.sichuan_item_23);
		String sichuan_24 = res.getString(R.string.sichuan_item_24);
		String sichuan_25 = res.getString(R.string.sichuan_item_25);
		String sichuan_26 = res.getString(R.string.sichuan_item_26);
		String sichuan_27 = res.getString(R.string.sichuan_item_27);
		String sichuan_28 = res.getString(R.string.sichuan_item_28);
		String sichuan_29 = res.getString(R.string.sichuan_item_29);
		String sichuan_30 = res.getString(R.string.sichuan_item_30);
		String sichuan_31 = res.getString(R.string.sichuan_item_31);
		String sichuan_32 = res.getString(R.string.sichuan_item_32);
		
		// Thirteen lookups filling row 25, paired with groupes[25]; children[25][12] is
		// guizhou_item_13.
		String guizhou_01 = res.getString(R.string.guizhou_item_01);
		String guizhou_02 = res.getString(R.string.guizhou_item_02);
		String guizhou_03 = res.getString(R.string.guizhou_item_03);
		String guizhou_04 = res.getString(R.string.guizhou_item_04);
		String guizhou_05 = res.getString(R.string.guizhou_item_05);
		String guizhou_06 = res.getString(R.string.guizhou_item_06);
		String guizhou_07 = res.getString(R.string.guizhou_item_07);
		String guizhou_08 = res.getString(R.string.guizhou_item_08);
		String guizhou_09 = res.getString(R.string.guizhou_item_09);
		String guizhou_10 = res.getString(R.string.guizhou_item_10);
		String guizhou_11 = res.getString(R.string.guizhou_item_11);
		String guizhou_12 = res.getString(R.string.guizhou_item_12);
		String guizhou_13 = res.getString(R.string.guizhou_item_13);
		
		// Nineteen lookups filling row 26, paired with groupes[26]; valid child indices run from 0
		// to 18.
		String yunnan_01 = res.getString(R.string.yunnan_item_01);
		String yunnan_02 = res.getString(R.string.yunnan_item_02);
		String yunnan_03 = res.getString(R.string.yunnan_item_03);
		String yunnan_04 = res.getString(R.string.yunnan_item_04);
		String yunnan_05 = res.getString(R.string.yunnan_item_05);
		String yunnan_06 = res.getString(R.string.yunnan_item_06);
		String yunnan_07 = res.getString(R.string.yunnan_item_07);
		String yunnan_08 = res.getString(R.string.yunnan_item_08);
		String yunnan_09 = res.getString(R.string.yunnan_item_09);
		String yunnan_10 = res.getString(R.string.yunnan_item_10);
		String yunnan_11 = res.getString(R.string.yunnan_item_11);
		String yunnan_12 = res.getString(R.string.yunnan_item_12);
		String yunnan_13 = res.getString(R.string.yunnan_item_13);
		String yunnan_14 = res.getString(R.string.yunnan_item_14);
		String yunnan_15 = res.getString(R.string.yunnan_item_15);
		String yunnan_16 = res.getString(R.string.yunnan_item_16);
		String yunnan_17 = res.getString(R.string.yunnan_item_17);
		String yunnan_18 = res.getString(R.string.yunnan_item_18);
		String yunnan_19 = res.getString(R.string.yunnan_item_19);
		
		// Three lookups filling row 27, paired with groupes[27]; this is the shortest row that has
		// more than one entry.
		String xizang_01 = res.getString(R.string.xizang_item_01);
		String xizang_02 = res.getString(R.string.xizang_item_02);
		String xizang_03 = res.getString(R.string.xizang_item_03);
		
		// The shanxi_san locals read R.string.shanxi_01_item_* and fill row 28, the row paired
		// with the shanxi_01 group label at groupes[28]. They use a different local prefix so they
		// do not clash with the shanxi_01 through shanxi_22 locals above, which belong to row 7.
		String shanxi_san_01 = res.getString(R.string.shanxi_01_item_01);
		String shanxi_san_02 = res.getString(R.string.shanxi_01_item_02);
		String shanxi_san_03 = res.getString(R.string.shanxi_01_item_03);
		String shanxi_san_04 = res.getString(R.string.shanxi_01_item_04);
		String shanxi_san_05 = res.getString(R.string.shanxi_01_item_05);
		String shanxi_san_06 = res.getString(R.string.shanxi_01_item_06);
		String shanxi_san_07 = res.getString(R.string.shanxi_01_item_07);
		
		// The second run, items 08 to 13, continues the same row after the blank line, at child
		// indices 7 to 12. Row 28 therefore has 13 entries, not two separate rows of 7 and 6.
		String shanxi_san_08 = res.getString(R.string.shanxi_01_item_08);
		String shanxi_san_09 = res.getString(R.string.shanxi_01_item_09);
		String shanxi_san_10 = res.getString(R.string.shanxi_01_item_10);
		String shanxi_san_11 = res.getString(R.string.shanxi_01_item_11);
		String shanxi_san_12 = res.getString(R.string.shanxi_01_item_12);
		String shanxi_san_13 = res.getString(R.string.shanxi_01_item_13);
		
		// Sixteen lookups filling row 29, paired with groupes[29]; valid child indices run from 0
		// to 15.
		String gansu_01 = res.getString(R.string.gansu_item_01);
		String gansu_02 = res.getString(R.string.gansu_item_02);
		String gansu_03 = res.getString(R.string.gansu_item_03);
		String gansu_04 = res.getString(R.string.gansu_item_04);
		String gansu_05 = res.getString(R.string.gansu_item_05);
		String gansu_06 = res.getString(R.string.gansu_item_06);
		String gansu_07 = res.getString(R.string.gansu_item_07);
		String gansu_08 = res.getString(R.string.gansu_item_08);
		String gansu_09 = res.getString(R.string.gansu_item_09);
		String gansu_10 = res.getString(R.string.gansu_item_10);
		String gansu_11 = res.getString(R.string.gansu_item_11);
		String gansu_12 = res.getString(R.string.gansu_item_12);
		String gansu_13 = res.getString(R.string.gansu_item_13);
		String gansu_14 = res.getString(R.string.gansu_item_14);
		String gansu_15 = res.getString(R.string.gansu_item_15);
		String gansu_16 = res.getString(R.string.gansu_item_16);
		
		// Five lookups filling row 30, paired with groupes[30]; children[30][4] is
		// qinghai_item_05.
		String qinghai_01 = res.getString(R.string.qinghai_item_01);
		String qinghai_02 = res.getString(R.string.qinghai_item_02);
		String qinghai_03 = res.getString(R.string.qinghai_item_03);
		String qinghai_04 = res.getString(R.string.qinghai_item_04);
		String qinghai_05 = res.getString(R.string.qinghai_item_05);
		
		// Seven lookups filling row 31, paired with groupes[31]; valid child indices run from 0 to
		// 6.
		String ningxia_01 = res.getString(R.string.ningxia_item_01);
		String ningxia_02 = res.getString(R.string.ningxia_item_02);
		String ningxia_03 = res.getString(R.string.ningxia_item_03);
		String ningxia_04 = res.getString(R.string.ningxia_item_04);
		String ningxia_05 = res.getString(R.string.ningxia_item_05);
		String ningxia_06 = res.getString(R.string.ningxia_item_06);
		String ningxia_07 = res.getString(R.string.ningxia_item_07);
		
		// Becomes the one-element row 32, paired with groupes[32].
		String xianggang_01 = res.getString(R.string.xianggang_item_01);
		
		// Becomes the one-element row 33, paired with groupes[33].
		String aomen_01 = res.getString(R.string.aomen_item_01);
		
		// Twenty-five lookups filling row 34, paired with groupes[34]; valid child indices run
		// from 0 to 24.
		String xinjiang_01 = res.getString(R.string.xinjiang_item_01);
		String xinjiang_02 = res.getString(R.string.xinjiang_item_02);
		String xinjiang_03 = res.getString(R.string.xinjiang_item_03);
		String xinjiang_04 = res.getString(R.string.xinjiang_item_04);
		String xinjiang_05 = res.getString(R.string.xinjiang_item_05);
		String xinjiang_06 = res.getString(R.string.xinjiang_item_06);
		String xinjiang_07 = res.getString(R.string.xinjiang_item_07);
		String xinjiang_08 = res.getString(R.string.xinjiang_item_08);
		String xinjiang_09 = res.getString(R.string.xinjiang_item_09);
		String xinjiang_10 = res.getString(R.string.xinjiang_item_10);
		String xinjiang_11 = res.getString(R.string.xinjiang_item_11);
		String xinjiang_12 = res.getString(R.string.xinjiang_item_12);
		String xinjiang_13 = res.getString(R.string.xinjiang_item_13);
		String xinjiang_14 = res.getString(R.string.xinjiang_item_14);
		String xinjiang_15 = res.getString(R.string.xinjiang_item_15);
		String xinjiang_16 = res.getString(R.string.xinjiang_item_16);
		String xinjiang_17 = res.getString(R.string.xinjiang_item_17);
		String xinjiang_18 = res.getString(R.string.xinjiang_item_18);
		String xinjiang_19 = res.getString(R.string.xinjiang_item_19);
		String xinjiang_20 = res.getString(R.string.xinjiang_item_20);
		String xinjiang_21 = res.getString(R.string.xinjiang_item_21);
		String xinjiang_22 = res.getString(R.string.xinjiang_item_22);
		String xinjiang_23 = res.getString(R.string.xinjiang_item_23);
		String xinjiang_24 = res.getString(R.string.xinjiang_item_24);
		String xinjiang_25 = res.getString(R.string.xinjiang_item_25);
		
		// Twenty lookups filling row 35, the last row, paired with groupes[35], which makes
		// children.length 36, the same as groupes.length.
		String neimeng_01 = res.getString(R.string.neimeng_item_01);
		String neimeng_02 = res.getString(R.string.neimeng_item_02);
		String neimeng_03 = res.getString(R.string.neimeng_item_03);
		String neimeng_04 = res.getString(R.string.neimeng_item_04);
		String neimeng_05 = res.getString(R.string.neimeng_item_05);
		String neimeng_06 = res.getString(R.string.neimeng_item_06);
		String neimeng_07 = res.getString(R.string.neimeng_item_07);
		String neimeng_08 = res.getString(R.string.neimeng_item_08);
		String neimeng_09 = res.getString(R.string.neimeng_item_09);
		String neimeng_10 = res.getString(R.string.neimeng_item_10);
		String neimeng_11 = res.getString(R.string.neimeng_item_11);
		String neimeng_12 = res.getString(R.string.neimeng_item_12);
		String neimeng_13 = res.getString(R.string.neimeng_item_13);
		String neimeng_14 = res.getString(R.string.neimeng_item_14);
		String neimeng_15 = res.getString(R.string.neimeng_item_15);
		String neimeng_16 = res.getString(R.string.neimeng_item_16);
		String neimeng_17 = res.getString(R.string.neimeng_item_17);
		String neimeng_18 = res.getString(R.string.neimeng_item_18);
		String neimeng_19 = res.getString(R.string.neimeng_item_19);
		String neimeng_20 = res.getString(R.string.neimeng_item_20);
		
		// Row i must hold the children of groupes[i] for every i from 0 to 35. Rows 2 and 3 are
		// one-element arrays built from literals rather than lookups, and the whole table holds
		// 668 strings: 666 from resources plus those 2 literals. An entry added, removed or moved
		// here without the same change in groupesUtil shifts every later row against its label.
		// For example, inserting a group after beijing only in groupesUtil would pair the shanghai
		// label, now at index 2, with row 2's literal. A table shorter than groupes would make
		// children[i] throw ArrayIndexOutOfBoundsException for the last labels.
		children = new String[][] { { beijing_01 }, { shanghai_01 }, {"广州"},{"深圳"},
				{ tianjin_01 }, { chongqing_01 },

				{ hebei_01, hebei_02, hebei_03, hebei_04, hebei_05, hebei_06,
						hebei_07, hebei_08, hebei_09, hebei_10,hebei_11,
						hebei_12,hebei_13,hebei_14,hebei_15,hebei_16,hebei_17,
						hebei_18,hebei_19,hebei_20,hebei_21,hebei_22,hebei_23,
						hebei_24,hebei_25,hebei_26,hebei_27,hebei_28,hebei_29,
						hebei_30,hebei_31,hebei_32,hebei_33},

				{ shanxi_01, shanxi_02, shanxi_03, shanxi_04, shanxi_05,
						shanxi_06, shanxi_07, shanxi_08, shanxi_09, shanxi_10,
						shanxi_11,shanxi_12,shanxi_13,shanxi_14,shanxi_15,
						shanxi_16,shanxi_17,shanxi_18,shanxi_19,shanxi_20,shanxi_21,shanxi_22},
				{ liaoning_01, liaoning_02, liaoning_03, liaoning_04,
						liaoning_05, liaoning_06, liaoning_07, liaoning_08,
						liaoning_09, liaoning_10, liaoning_11, liaoning_12,
						liaoning_13, liaoning_14, liaoning_15,liaoning_16,liaoning_17,
						liaoning_18,liaoning_19,liaoning_20,liaoning_21,liaoning_22,liaoning_23,
						liaoning_24,liaoning_25,liaoning_26,liaoning_27,liaoning_28,liaoning_29,
						liaoning_30,liaoning_31},

				{ jilin_01, jilin_02, jilin_03, jilin_04, jilin_05, jilin_06,
						jilin_07, jilin_08, jilin_09, jilin_10, jilin_11,
						jilin_12, jilin_13, jilin_14, jilin_15, jilin_16,
						jilin_17, jilin_18, jilin_19, jilin_20,jilin_21,jilin_22,
						jilin_23,jilin_24,jilin_25,jilin_26,jilin_27,jilin_28,jilin_29},

				{ heilongjiang_01, heilongjiang_02, heilongjiang_03,
						heilongjiang_04, heilongjiang_05, heilongjiang_06,
						heilongjiang_07, heilongjiang_08, heilongjiang_09,
						heilongjiang_10, heilongjiang_11, heilongjiang_12,
						heilongjiang_13, heilongjiang_14, heilongjiang_15,
						heilongjiang_16, heilongjiang_17, heilongjiang_18,
						heilongjiang_19, heilongjiang_20,heilongjiang_21,heilongjiang_22,
						heilongjiang_23,heilongjiang_24,heilongjiang_25,heilongjiang_26,
						heilongjiang_27,heilongjiang_28,heilongjiang_29,heilongjiang_30,
						heilongjiang_31},
				{ jiangsu_01, jiangsu_02, jiangsu_03, jiangsu_04, jiangsu_05,
						jiangsu_06, jiangsu_07, jiangsu_08, jiangsu_09,
						jiangsu_10, jiangsu_11, jiangsu_12, jiangsu_13,
						jiangsu_14, jiangsu_15, jiangsu_16, jiangsu_17,
						jiangsu_18, jiangsu_19, jiangsu_20,jiangsu_21,jiangsu_22,
						jiangsu_23,jiangsu_24,jiangsu_25,jiangsu_26,jiangsu_27,
						jiangsu_28,jiangsu_29,jiangsu_30,jiangsu_31,jiangsu_32,
						jiangsu_33,jiangsu_34,jiangsu_35,jiangsu_36},

				{ zhejiang_01, zhejiang_02, zhejiang_03, zhejiang_04,
						zhejiang_05, zhejiang_06, zhejiang_07, zhejiang_08,
						zhejiang_09, zhejiang_10, zhejiang_11, zhejiang_12,
						zhejiang_13, zhejiang_14, zhejiang_15, zhejiang_16,
						zhejiang_17, zhejiang_18, zhejiang_19, zhejiang_20,
						zhejiang_21,zhejiang_22,zhejiang_23,zhejiang_24,zhejiang_25,zhejiang_26,
						zhejiang_27,zhejiang_28,zhejiang_29,zhejiang_30,zhejiang_31,zhejiang_32},
				{ anhui_01, anhui_02, anhui_03, anhui_04, anhui_05, anhui_06,
						anhui_07, anhui_08, anhui_09, anhui_10, anhui_11,
						anhui_12, anhui_13, anhui_14, anhui_15, anhui_16,
						anhui_17, anhui_18, anhui_19, anhui_20,anhui_21,anhui_22},
						

				{ fujian_01, fujian_02, fujian_03, fujian_04, fujian_05,
						fujian_06, fujian_07, fujian_08, fujian_09, fujian_10,
						fujian_11, fujian_12, fujian_13, fujian_14, fujian_15,
						fujian_16, fujian_17, fujian_18, fujian_19, fujian_20,
						fujian_21,fujian_22,fujian_23},

				{ jiangxi_01, jiangxi_02, jiangxi_03, jiangxi_04, jiangxi_05,
						jiangxi_06, jiangxi_07, jiangxi_08, jiangxi_09,
						jiangxi_10, jiangxi_11, jiangxi_12, jiangxi_13,
						jiangxi_14, jiangxi_15, jiangxi_16, jiangxi_17,
						jiangxi_18, jiangxi_19, jiangxi_20,jiangxi_21},
				{ shandong_01, shandong_02, shandong_03, shandong_04,
						shandong_05, shandong_06, shandong_07, shandong_08,
						shandong_09, shandong_10, shandong_11, shandong_12,
						shandong_13, shandong_14, shandong_15, shandong_16,
						shandong_17, shandong_18, shandong_19, shandong_20,
						shandong_21,shandong_22,shandong_23,shandong_24,shandong_25,
						shandong_26,shandong_27,shandong_28,shandong_29,shandong_30,
						shandong_31,shandong_32,shandong_33,shandong_34,shandong_35,
						shandong_36,shandong_37,shandong_38,shandong_39,shandong_40,
						shandong_41,shandong_42,shandong_43,shandong_44,shandong_45},

				{ henan_01, henan_02, henan_03, henan_04, henan_05, henan_06,
						henan_07, henan_08, henan_09, henan_10, henan_11,
						henan_12, henan_13, henan_14, henan_15, henan_16,
						henan_17, henan_18, henan_19, henan_20,henan_21,henan_22,henan_23,
						henan_24,henan_25,henan_26,henan_27,henan_28,henan_29,henan_30,
						henan_31,henan_32,henan_33,henan_34,henan_35,henan_36,henan_37,
						henan_38},

				{ hubei_01, hubei_02, hubei_03, hubei_04, hubei_05, hubei_06,
						hubei_07, hubei_08, hubei_09, hubei_10, hubei_11,
						hubei_12, hubei_13, hubei_14, hubei_15, hubei_16,
						hubei_17, hubei_18, hubei_19, hubei_20,hubei_21,hubei_22,
						hubei_23,hubei_24,hubei_25,hubei_26,hubei_27,hubei_28,hubei_29,
						hubei_30,hubei_31,hubei_32,hubei_33,hubei_34,hubei_35,hubei_36},
				{ hunan_01, hunan_02, hunan_03, hunan_04, hunan_05, hunan_06,
						hunan_07, hunan_08, hunan_09, hunan_10, hunan_11,
						hunan_12, hunan_13, hunan_14, hunan_15, hunan_16,
						hunan_17, hunan_18, hunan_19, hunan_20,hunan_21,hunan_22,hunan_23,
						hunan_24,hunan_25,hunan_26,hunan_27,hunan_28,hunan_29,hunan_30},
				{ guangdong_03,guangdong_04,guangdong_05,guangdong_06,guangdong_07,
						guangdong_08,guangdong_09,guangdong_10,guangdong_11,guangdong_12,
						guangdong_13,guangdong_14,guangdong_15,guangdong_16,guangdong_17,
						guangdong_18,guangdong_19,guangdong_20,guangdong_21,guangdong_22,
						guangdong_23,guangdong_24,guangdong_25,guangdong_26,guangdong_27,
						guangdong_28,guangdong_29,guangdong_30,guangdong_31,guangdong_32,
						guangdong_33,guangdong_34,guangdong_35,guangdong_36,guangdong_37,
						guangdong_38,guangdong_39,guangdong_40,guangdong_41,guangdong_42},
				{guangxi_01,guangxi_02,guangxi_03,guangxi_04,guangxi_05,guangxi_06,
						guangxi_07,guangxi_08,guangxi_09,guangxi_10,guangxi_11,
						guangxi_12,guangxi_13,guangxi_14,guangxi_15,guangxi_16,
						guangxi_17,guangxi_18,guangxi_19,guangxi_20,guangxi_21},
				{hainan_01,hainan_02,hainan_03,hainan_04,hainan_05,hainan_06,
						hainan_07,hainan_08,hainan_09},
				{taiwan_01,taiwan_02,taiwan_03,taiwan_04,taiwan_05,taiwan_06,taiwan_07,taiwan_08},
				{sichuan_01,sichuan_02,sichuan_03,sichuan_04,sichuan_05,sichuan_06,
						sichuan_07,sichuan_08,sichuan_09,sichuan_10,sichuan_11,
						sichuan_12,sichuan_13,sichuan_14,sichuan_15,sichuan_16,
						sichuan_17,sichuan_18,sichuan_19,sichuan_20,sichuan_21,
						sichuan_22,sichuan_23,sichuan_24,sichuan_25,sichuan_26,
						sichuan_27,sichuan_28,sichuan_29,sichuan_30,sichuan_31,
						sichuan_32},
				{guizhou_01,guizhou_02,guizhou_03,guizhou_04,guizhou_05,guizhou_06,
						guizhou_07,guizhou_08,guizhou_09,guizhou_10,guizhou_11,
						guizhou_12,guizhou_13},
				{yunnan_01,yunnan_02,yunnan_03,yunnan_04,yunnan_05,yunnan_06,
						yunnan_07,yunnan_08,yunnan_09,yunnan_10,yunnan_11,
						yunnan_12,yunnan_13,yunnan_14,yunnan_15,yunnan_16,
						yunnan_17,yunnan_18,yunnan_19},
				{xizang_01,xizang_02,xizang_03},
				{shanxi_san_01,shanxi_san_02,shanxi_san_03,shanxi_san_04,shanxi_san_05,
						shanxi_san_06,shanxi_san_07,shanxi_san_08,shanxi_san_09,shanxi_san_10,
						shanxi_san_11,shanxi_san_12,shanxi_san_13},
				{gansu_01,gansu_02,gansu_03,gansu_04,gansu_05,gansu_06,
						gansu_07,gansu_08,gansu_09,gansu_10,gansu_11,
						gansu_12,gansu_13,gansu_14,gansu_15,gansu_16},
				{qinghai_01,qinghai_02,qinghai_03,qinghai_04,qinghai_05},
				{ningxia_01,ningxia_02,ningxia_03,ningxia_04,ningxia_05,ningxia_06,ningxia_07},
				{xianggang_01},
				{aomen_01},
				{xinjiang_01,xinjiang_02,xinjiang_03,xinjiang_04,xinjiang_05,
						xinjiang_06,xinjiang_07,xinjiang_08,xinjiang_09,xinjiang_10,
						xinjiang_11,xinjiang_12,xinjiang_13,xinjiang_14,xinjiang_15,
						xinjiang_16,xinjiang_17,xinjiang_18,xinjiang_19,xinjiang_20,
						xinjiang_21,xinjiang_22,xinjiang_23,xinjiang_24,xinjiang_25},
				{neimeng_01,neimeng_02,neimeng_03,neimeng_04,neimeng_05,
						neimeng_06,neimeng_07,neimeng_08,neimeng_09,neimeng_10,
						neimeng_11,neimeng_12,neimeng_13,neimeng_14,neimeng_15,
						neimeng_16,neimeng_17,neimeng_18,neimeng_19,neimeng_20}};
		// Returns the field itself, so the caller shares both the outer array and every row with
		// this instance until the next call. A later call builds and stores entirely new arrays
		// and leaves earlier results unchanged, but writes a caller makes into a returned row also
		// show through the field.
		return children;
	}
}
