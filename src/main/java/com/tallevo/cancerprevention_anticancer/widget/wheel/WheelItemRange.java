package com.tallevo.cancerprevention_anticancer.widget.wheel;

/**
 * 表示数字范围的辅助类，包括它的边界。
 */
public class WheelItemRange {
	
    // Start value
    private int first;
    
    // Items count
    private int count;
    
    /**
     * Default constructor
     */
    public WheelItemRange() {
        // An empty range starting at 0.
        this(0, 0);
    }
    
    /**
     * Constructor
     * @param first the value of first item
     * @param count the count of items
     */
    public WheelItemRange(final int first, final int count) {
        this.first = first;
        this.count = count;
    }

    /**
     * 获取范围的第一个值
     * @return the minimum value
     */
    public int getFirst() {
        return first;
    }

    /**
     * 获取范围的最后一个值
     * @return the maximum value
     */
    public int getLast() {
        // Inclusive end: first 3 and count 5 give 3..7. With count 0, last is first - 1, so
        // contains is false for every value.
        return getFirst() + getCount() - 1;
    }

    /**
     * 获取范围的总数字
     * @return the count of values
     */
    public int getCount() {
        return count;
    }

    /**
     *  检查值是否在范围内
     * @param item the item
     * @return 如果在范围内则返回true
     */
    public boolean contains(final int item) {
        return item >= getFirst() && item <= getLast();
    }
}
