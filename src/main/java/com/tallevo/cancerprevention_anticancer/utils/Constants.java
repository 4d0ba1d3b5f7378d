/*
 * Holds project-wide constants; the private constructor blocks instances, and
 * Config.DEVELOPER_MODE is fixed at false.
 */
package com.tallevo.cancerprevention_anticancer.utils;

/**
 * 公共常量类，定义整个工程所需的常量
 *
 */
public final class Constants {
    private Constants() {
    }

    /** 配置 */
    public static class Config {

        /** 开发模式 */
        public static final boolean DEVELOPER_MODE = false;

    }
}
