package com.tallevo.cancerprevention_anticancer.widget.wheel;

/**
 * 滚轮适配器接口
 */
public interface WheelAdapter {
	
    /** 
     * 获取可用项目的最大长度。长度不应该是
     * 大于用String(getItem(i)).length()的最大长度。
     * @return 项的最大长度
     */
    public int getMaximumLength();
    
    /** 
     * 获取可用项目的数量
     * @return 项目的数量
     */
    public int getItemsCount();
    
    /** 
     * 以字符串的形式获取项目描述
     * @param index 项目的索引
     * @return 项目文本
     */
    public String getItem(int index);
}
