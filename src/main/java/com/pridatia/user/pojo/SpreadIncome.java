/*
 * Pairs the member's promote_money with an article made of a name and HTML content; either part is
 * null if it was never set.
 */
package com.pridatia.user.pojo;

public class SpreadIncome {

    private MemberBean member;
    private ArticleBean article;

    public MemberBean getMember() {
        return member;
    }

    public ArticleBean getArticle() {
        return article;
    }

    public static class MemberBean {
        private String promote_money;

        public String getPromote_money() {
            return promote_money;
        }
    }

    /**
     * Render content as HTML, not as plain text, or the markup shows up literally.
     */
    public static class ArticleBean {
        private String name;
        /** HTML. */
        private String content;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }
    }
}
