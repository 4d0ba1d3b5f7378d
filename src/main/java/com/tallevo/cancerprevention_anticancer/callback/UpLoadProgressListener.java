package com.tallevo.cancerprevention_anticancer.callback;

/**
 * Function: 上传文件的监听
 * */
public interface UpLoadProgressListener {
	// 已传输的数据量(字节)
	public void transferred(long transferredBytes);
}
