/*
 * Holds seven public String fields, built empty or set all at once through the constructor.
 */
package com.tallevo.cancerprevention_anticancer.entity;

public class PersonalArticleListEntity {
    public String articleid;
    public String title;
    public String content;
    public String piclist;
    public String articletype;
    public String commentcount;
    public String createtime;

    public PersonalArticleListEntity() {
        super();
    }



    /**
     * Parameters follow the field order. commentcount and createtime stay text, so counting or
     * sorting by them needs parsing first: string order puts "10" before "9".
     */
    public PersonalArticleListEntity(String articleid, String title, String content, String piclist,
                                     String articletype, String commentcount, String createtime) {
        super();
        this.articleid = articleid;
        this.title = title;
        this.content = content;
        this.piclist = piclist;
        this.articletype = articletype;
        this.commentcount = commentcount;
        this.createtime = createtime;
    }

}
