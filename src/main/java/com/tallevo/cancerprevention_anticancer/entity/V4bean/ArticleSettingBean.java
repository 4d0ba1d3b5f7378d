/*
 * Wraps a single setting object that holds a filter list, a type and an id. Both classes have
 * getters only, and the outer toString nests the inner object's text inside its own.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;
import com.tallevo.cancerprevention_anticancer.entity.FilterBean;

import java.util.List;

/**
 * describe：根据文章id获取筛选值
 * <p/>
 */

public class ArticleSettingBean {

    @FieldAlias(name = "setting")
    private SettingBean settingBean;

    /**
     * This is a non-static inner class, so every instance keeps a reference to an enclosing
     * ArticleSettingBean.
     */
    public class SettingBean {
        private List<FilterBean> filters;
        private String type;
        private String id;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public List<FilterBean> getFilters() {
            return filters;
        }

        @Override
        public String toString() {
            return "SettingBean{" +
                    "filters=" + filters +
                    ", type='" + type + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    public SettingBean getSettingBean() {
        return settingBean;
    }

    @Override
    public String toString() {
        // Prints the nested bean through its own toString, or the word null when no setting has
        // been assigned.
        return "ArticleSettingBean{" +
                "settingBean=" + settingBean +
                '}';
    }
}
