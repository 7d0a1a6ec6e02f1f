/*
 * Holds two fixed option lists and converts between an option's position and its value.
 * Out-of-range indexes and unknown values fall back to the first option. switchToNextIndex moves
 * the index forward or backward with wrap-around. Callers can store either the index or the value
 * and convert back and forth.
 */
package com.rensanex.t.is10.enmu;

import java.util.Arrays;
import java.util.List;

public enum AccessTimeConfig {
    CLOSE_TIME(Arrays.asList(5, 10)),
    RING_TIME(Arrays.asList(30, 60));

    // 每个枚举项的选项值
    private final List<Integer> options;

    /**
     * The list is kept as given: getOptions returns this same object, and an Arrays.asList list is
     * fixed-size, so calling add or remove on it throws.
     */
    AccessTimeConfig(List<Integer> options) {
        this.options = options;
    }

    // 获取所有选项值
    public List<Integer> getOptions() {
        return options;
    }

    // 获取选项值的个数
    public int getOptionCount() {
        return options.size();
    }

    // 根据索引获取对应的选项值，如果索引无效，默认返回第一个选项值
    public int getValueByIndex(int index) {
        // Any index outside 0..size-1 falls back to option 0. For example,
        // CLOSE_TIME.getValueByIndex(5) returns 5, and RING_TIME.getValueByIndex(-1) returns 30.
        if (index >= 0 && index < options.size()) {
            return options.get(index);
        } else {
            // 默认情况下返回第一个选项值
            return options.get(0);
        }
    }

    // 根据选项值获取索引，如果选项值无效，默认返回索引为 0
    public int getIndexByValue(int value) {
        // The int is boxed to Integer for indexOf, so matching is by value. An unknown value such
        // as 7 gives -1, which is mapped to index 0.
        int index = options.indexOf(value);
        return index < 0 ? 0 : index;
    }

    // 增加或减少当前索引，循环切换到下一个或上一个索引
    public int switchToNextIndex(int currentIndex, boolean isAdd) {
        if (isAdd) {
            return (currentIndex + 1) % options.size();
        } else {
            // Adding size before the modulo keeps the result non-negative, because Java's % keeps
            // the sign of the dividend. With size 2, going back from 0 gives (0-1+2)%2 = 1, and
            // going forward from 1 gives (1+1)%2 = 0.
            return (currentIndex - 1 + options.size()) % options.size();
        }
    }
}
