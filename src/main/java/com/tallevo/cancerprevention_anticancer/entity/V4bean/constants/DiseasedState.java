/*
 * Turns string-array resources into lists of (id, name) pairs and looks them up in both
 * directions. The disease array is parsed once, on first use of the class, into three shared
 * lists: top-level states, sub-states, and links from each parent (id, name) to a child pair.
 * getDiseasedID, getDiseasedName, getDisease and getDiseaseNames read only those lists. The
 * treatment stage, program, history, imaging and symptom lists are read from resources again on
 * every call, and the stage and program lookups rebuild their list each time they search it.
 */
package com.tallevo.cancerprevention_anticancer.entity.V4bean.constants;

import android.util.Pair;

import com.tallevo.cancerprevention_anticancer.activity.R;
import com.tallevo.cancerprevention_anticancer.app.CancerApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 病症列表
 */
public class DiseasedState {

    /**
     * Holds the top-level states as (id, name), in resource order. The lists are public and
     * mutable, so a change made by any caller affects every later lookup.
     */
    public static final List<Pair<String, String>> pairs1 = new ArrayList<>();
    /**
     * Holds the sub-states as (child id, name). The parent id is not kept here and lives only in
     * keyMaps.
     */
    public static final List<Pair<String, String>> pairs2 = new ArrayList<>();

    /**
     * Links a parent (id, name) to a child (id, name). getDisease matches against the whole parent
     * pair.
     */
    public static final List<Pair<Pair<String, String>, Pair<String, String>>> keyMaps = new ArrayList<>();

    static {
        // Runs on first use of the class and needs CancerApplication.getContext() to be ready. Each array
        // item is split on "," and each part on ":". A part without ':' throws here, and the class
        // then fails to initialize. Example: "1:A,1-11:B" gives pairs1 (1,A), pairs2 (11,B) and
        // keyMaps ((1,A),(11,B)).
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.diseased);
        for (String aCaecum : arrays) {
            String[] group = aCaecum.split(",");
            for (String aGroup : group) {
                String[] arr = aGroup.split(":");
                if (arr[0].contains("-")) {
                    // Only the first two '-' parts are used, so "1-11-3" gives parent 1 and child
                    // 11.
                    String[] s = arr[0].split("-");
                    pairs2.add(Pair.create(s[1], arr[1]));

                    // The parent name is looked up in the lists as filled so far, so the parent
                    // item must appear earlier in the resources. For "1-11:B,1:A", name1 would be
                    // 其他, and the key (1,其他) would never match (1,A).
                    String name1 = getDiseasedName(s[0]);
                    keyMaps.add(Pair.create(Pair.create(s[0], name1), Pair.create(s[1], arr[1])));
                } else {
                    pairs1.add(Pair.create(arr[0], arr[1]));
                }
            }
        }
    }


    /**
     * 通过病症名称获取病症ID，找不到时返回原值
     *
     * @param diseasedID 病症名称
     * @return 病症ID
     */
    public static String getDiseasedID(String diseasedID) {
        // Top-level states are searched first, so a name that appears in both lists gives the
        // top-level id. A null name matches nothing and comes back as null.
        for (Pair<String, String> pair1 : pairs1) {
            if (pair1.second.equals(diseasedID)) {
                return pair1.first;
            }
        }

        for (Pair<String, String> pair2 : pairs2) {
            if (pair2.second.equals(diseasedID)) {
                return pair2.first;
            }
        }
        return diseasedID;
    }

    /**
     * 通过病症ID获取病症名称
     *
     * @param disease 病症ID
     * @return 病症名称
     */
    public static String getDiseasedName(String disease) {
        // Unlike getDiseasedID, a miss returns the fixed name 其他 rather than the input, so unknown
        // ids and null all read the same.
        for (Pair<String, String> pair1 : pairs1) {
            if (pair1.first.equals(disease)) {
                return pair1.second;
            }
        }

        for (Pair<String, String> pair2 : pairs2) {
            if (pair2.first.equals(disease)) {
                return pair2.second;
            }
        }
        return "其他";
    }

    /**
     * 获取某病症下的子病症列表
     *
     * @return 子病症列表
     */
    public static List<Pair<String, String>> getDisease(Pair<String, String> id) {
        List<Pair<String, String>> pairList = new ArrayList<>();
        for (Pair<Pair<String, String>, Pair<String, String>> pair : keyMaps) {
            // Android Pair equality compares both parts, so the argument must carry the exact id
            // and name. (1,A) finds the children of 1, while (1,X) finds none and yields an empty
            // list.
            if (pair.first.equals(id)) {
                pairList.add(pair.second);
            }
        }
        return pairList;
    }

    /**
     * 获取病症名称列表
     */
    public static List<String> getDiseaseNames() {
        List<String> names = new ArrayList<>();
        // Returns only top-level names, in resource order. Sub-states are left out.
        for (Pair<String, String> pair1 : pairs1) {
            names.add(pair1.second);
        }
        return names;
    }

    /**
     * 获取治疗阶段列表
     */
    public static List<Pair<String, String>> getTreatmentStage() {
        List<Pair<String, String>> pairList = new ArrayList<>();
        // Each call reads the resource again and returns a new list, so repeated calls repeat the
        // split.
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.treatment_stage);
        for (String aCaecum : arrays) {
            // split drops trailing empty parts, so an item like "3:" yields one part and group[1]
            // throws. Any parts after a second ':' are ignored.
            String[] group = aCaecum.split(":");
            pairList.add(Pair.create(group[0], group[1]));
        }
        return pairList;
    }

    /**
     * 获取治疗方案列表
     *
     * @return 治疗方案列表
     */
    public static List<Pair<String, String>> getTreatmentProgram() {
        List<Pair<String, String>> pairList = new ArrayList<>();
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.treatment_program);
        for (String aCaecum : arrays) {
            String[] group = aCaecum.split(":");
            pairList.add(Pair.create(group[0], group[1]));
        }
        return pairList;
    }

    public static String getTreatmentProgramId(String name) {
        for (Pair<String, String> pair : getTreatmentProgram()) {
            // This is the only lookup here that ignores case. Each call rebuilds the program list
            // from resources.
            if (pair.second.equalsIgnoreCase(name)) {
                return pair.first;
            }
        }
        return name;
    }

    /**
     * 获取病史列表
     */
    public static List<Pair<String, String>> getHistoryItems() {
        List<Pair<String, String>> pairList = new ArrayList<>();
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.historyItems);
        for (String aCaecum : arrays) {
            String[] group = aCaecum.split(":");
            pairList.add(Pair.create(group[0], group[1]));
        }
        return pairList;
    }

    /**
     * 获取影像报告列表
     */
    public static List<Pair<String, String>> getImagingItems() {
        List<Pair<String, String>> pairList = new ArrayList<>();
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.imagingItems);
        for (String aCaecum : arrays) {
            String[] group = aCaecum.split(":");
            pairList.add(Pair.create(group[0], group[1]));
        }
        return pairList;
    }

    /**
     * 获取症状标签列表，每项冒号前后两部分互换
     */
    public static List<Pair<String, String>> getsymptomTags() {
        List<Pair<String, String>> pairList = new ArrayList<>();
        String[] arrays = CancerApplication.getContext().getResources().getStringArray(R.array.symptom_tags);
        for (String aCaecum : arrays) {
            String[] group = aCaecum.split(":");
            // For "a:1" the pair is (1, a), the reverse of the order the other list readers use.
            pairList.add(Pair.create(group[1], group[0]));
        }
        return pairList;
    }

    /**
     * 通过治疗阶段名称获取治疗阶段ID，找不到时返回原值
     */
    public static String gettreatmentStagesID(String name) {
        // Each call rebuilds the stage list from resources before searching it, and so does
        // gettreatmentStagesName.
        for (Pair<String, String> pair : getTreatmentStage()) {
            if (pair.second.equals(name)) {
                return pair.first;
            }
        }
        return name;
    }

    /**
     * 通过治疗阶段ID获取治疗阶段名称，找不到时返回原值
     */
    public static String gettreatmentStagesName(String id) {
        for (Pair<String, String> pair : getTreatmentStage()) {
            if (pair.first.equals(id)) {
                return pair.second;
            }
        }
        return id;
    }
}
