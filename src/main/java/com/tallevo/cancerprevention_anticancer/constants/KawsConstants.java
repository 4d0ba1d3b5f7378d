/*
 * Holds integer codes shared across the app, plus one static method that maps a user's level to a
 * background drawable. One set of codes tags content categories on the main screens. A second set
 * numbers medical record kinds from 1 to 8. The two sets overlap in value: 2 is both a main
 * information type and a lab report. A code therefore only has meaning once you know which set it
 * belongs to.
 */
package com.tallevo.cancerprevention_anticancer.constants;

import com.tallevo.cancerprevention_anticancer.activity.R;

/**
 * Function:系统常用常量
 **/
public class KawsConstants {

	// 科普教育
	public static final int TYPE_MAIN_INFORMATION = 2;
	
	// 防癌知识
	public static final int TYPE_MAIN_SCIENCE = 3;
	
	// 饮食处方
	public static final int TYPE_MAIN_DIET = 4;
	
	// 活动专题
	public static final int TYPE_MAIN_ACTIVITY = 6;
	
	// 防治笔记
	public static final int TYPE_MAIN_NOTES = 7;
	
	// 科普课堂
	public static final int TYPE_MAIN_CLASSROOM = 18;
	
	// 科普影院
	public static final int TYPE_MAIN_CINEMA = 19;
	
	// 康复故事
	public static final int TYPE_MAIN_PEOPLE = 9;
	
	// 小镇广场
	public static final int TYPE_MAIN_SQUARE = 14;
	
	// 癌症案例
	public static final int TYPE_MAIN_CASE = 12;
	
	// 推荐医院
	public static final int TYPE_MAIN_HOSPITAL = 13;

	/** 诊断单页(1) */
	public static final int MEDICAL_RECORD_DIAGNOSED_SINGLE = 1;
	/** 化验单页(2) */
	public static final int MEDICAL_RECORD_LABORATORY_REPORT = 2;
	/** 影像检查(3) */
	public static final int MEDICAL_RECORD_IMAGING_CHECK = 3;
	/** 病理分析(4) */
	public static final int MEDICAL_RECORD_PATHOLOGICAL_ANALYSIS = 4;
	/** 用药记录(5) */
	public static final int MEDICAL_RECORD_MEDICATION_RECORDS = 5;
	/** 复查记录(6) */
	public static final int MEDICAL_RECORD_REVIEW_RECORD = 6;
	/** 住院及其他(7) */
	public static final int MEDICAL_RECORD_HOSPITALIZATION_AND_OTHER = 7;
	/** 伤口图片(8) */
	public static final int MEDICAL_RECORD_WOUND_PICTURES = 8;

	/**
	 * 根据用户的防癌值获取相关的首页背景颜色
	 **/
	public static int getLevelBackgourd(int level) {
		// Default drawable for level 5 or below, and also for any level above 20, since no branch
		// below covers those.
		int backGroundRs = R.drawable.bg_level_5_green;
		if (level > 5) {
			// Worked example: level 12 fails this first range, passes 10 < 12 <= 15 and picks the
			// red drawable; level 21 matches no range and keeps the green default.
			if (level > 5 && level <= 10) {
				backGroundRs = R.drawable.bg_level_10_blue;
			} else if (level > 10 && level <= 15) {
				backGroundRs = R.drawable.bg_level_15_red;
			} else if (level > 15 && level <= 20) {
				backGroundRs = R.drawable.bg_level_20_orange;
			}
		}
		
		return backGroundRs;
	}

}
