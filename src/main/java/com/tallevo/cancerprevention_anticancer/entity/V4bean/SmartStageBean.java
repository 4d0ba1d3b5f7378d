/*
 * Models a tree of stage choices: a top title and a selection. A selection lists options, and each
 * option may hold a further selection, nesting to any depth. Each selection also records a chosen
 * index and a select-last flag, which only their setters change.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

import java.util.List;

public class SmartStageBean {

    @FieldAlias(name = "selection")
    private StageSelection selection;
    @FieldAlias(name = "title")
    private String title;

    public String getTitle() {
        return title;
    }

    public StageSelection getSelection() {
        return selection;
    }

    public class StageOption {
        @FieldAlias(name = "id")
        private String id;
        @FieldAlias(name = "name")
        private String name;
        @FieldAlias(name = "type")
        private String type;
        @FieldAlias(name = "selection")
        private StageSelection selection;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        /**
         * String conversion returns only the option name, or null if the name is unset.
         */
        @Override
        public String toString() {
            return name;
        }

        public StageSelection getSelection() {
            return selection;
        }
    }

    public class StageSelection {
        @FieldAlias(name = "title")
        private String title;
        @FieldAlias(name = "options")
        private List<StageOption> stageOptions;

        /**
         * Starts at -1, which is outside the valid positions 0 to size minus 1, so it marks that
         * no index has been stored yet.
         */
        private int optionIndex = -1;
        /**
         * This flag has no link to optionIndex; setting one does not change the other.
         */
        private boolean selectLast = false;

        public String getTitle() {
            return title;
        }

        public List<StageOption> getStageOptions() {
            return stageOptions;
        }

        public int getOptionIndex() {
            return optionIndex;
        }

        public void setOptionIndex(int optionIndex) {
            this.optionIndex = optionIndex;
        }

        public boolean isSelectLast() {
            return selectLast;
        }

        public void setSelectLast(boolean selectLast) {
            this.selectLast = selectLast;
        }
    }
}
