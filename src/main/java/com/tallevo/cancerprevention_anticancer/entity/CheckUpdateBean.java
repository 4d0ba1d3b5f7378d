/*
 * Holds the result of an update check: a download address, a version, description text, and three
 * int values tagged has_new, force_update and keywords.
 */
package com.tallevo.cancerprevention_anticancer.entity;

import com.tallevo.cancerprevention_anticancer.api.FieldAlias;

/**
 * 检查更新的Bean
 */
public class CheckUpdateBean {

    @FieldAlias(name = "download_address")
    private String download_address;
    /**
     * has_new, force_update and keywords are ints that read 0 until they are assigned. The shown
     * code gives no meaning to any other value.
     */
    @FieldAlias(name = "has_new")
    private int has_new;
    @FieldAlias(name = "force_update")
    private int force_update;
    @FieldAlias(name = "keywords")
    private int keywords;
    @FieldAlias(name = "version")
    private String version;
    @FieldAlias(name = "text")
    private String text;


    public String getDownload_address() {
        return download_address;
    }

    public int getHas_new() {
        return has_new;
    }

    public int getForce_update() {
        return force_update;
    }

    public int getKeywords() {
        return keywords;
    }

    public String getVersion() {
        return version;
    }

    /**
     * version is the only field with a setter, so callers can overwrite it after the bean is
     * filled.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public String getText() {
        return text;
    }
}
