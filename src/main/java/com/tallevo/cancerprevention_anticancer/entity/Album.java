package com.tallevo.cancerprevention_anticancer.entity;

/**
 * 一个 FocusPic Album整体，即儿童，少年 老年 的专辑
 */
public class Album {
	/**
	 * mNum is kept as a String, so callers must parse it before doing arithmetic.
	 */
	public String mCoverUrl;
	public String mNum;
	public String mName;
}
