/*
 * Splits a set of treatment methods into standard items and extra items, each with an id and a
 * name. The two nested classes have the same fields but are separate types, so a list of one can't
 * be passed where a list of the other is expected.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.io.Serializable;
import java.util.List;

public class TreatMethods implements Serializable {

    /**
     * Either list is null until filled, and callers must handle that case as well as an empty
     * list.
     */
    @FieldAlias(name = "extra_items")
    private List<ExtraItemsBean> extraItems;
    @FieldAlias(name = "standard_items")
    private List<StandardItemsBean> standardItems;

    public List<ExtraItemsBean> getExtraItems() {
        return extraItems;
    }

    public List<StandardItemsBean> getStandardItems() {
        return standardItems;
    }

    public static class ExtraItemsBean implements Serializable {

        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

    public static class StandardItemsBean implements Serializable {

        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

}
