/*
 * Read-only result of a report: an id, a snapshot URL, image and video URLs for the report, and a
 * creation time, each tied by FieldAlias to the key of the same name.
 */
package com.tallevo.cancerprevention_anticancer.entity.primiary;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

public class ReportMDTResult {
    @FieldAlias(name = "id")
    private String id;
    @FieldAlias(name = "snapshot_url")
    private String snapshot_url;
    @FieldAlias(name = "report_image_url")
    private String report_image_url;
    @FieldAlias(name = "report_video_url")
    private String report_video_url;
    /**
     * Kept as the raw string. No date parsing or formatting happens in this class.
     */
    @FieldAlias(name = "created_at")
    private String created_at;

    public String getSnapshot_url() {
        return snapshot_url;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getId() {
        return id;
    }

    public String getReport_image_url() {
        return report_image_url;
    }
    public String getReport_video_url() {
        return report_video_url;
    }


}
