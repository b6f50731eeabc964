/*
 * Describes an edition listing as a list of editions and a list of pages. The fields match
 * EpaperEdition, but the nested types are its own, so an object of one cannot be placed in the
 * other's lists. Every field is private, so values are set and read only through the getter and
 * setter pairs.
 */
package com.landevia.zalrira.android.activity.hindi.data.model;

import java.util.List;

public class ItemEpaperList {

    /**
     * Starts null, so getEdition returns null until setEdition is called. After that it returns
     * the caller's own list rather than a copy.
     */
    private List<EditionBean> edition;
    private List<PagesBean> Pages;

    public List<EditionBean> getEdition() {
        return edition;
    }

    public void setEdition(List<EditionBean> edition) {
        this.edition = edition;
    }

    public List<PagesBean> getPages() {
        return Pages;
    }

    public void setPages(List<PagesBean> Pages) {
        this.Pages = Pages;
    }

    public static class EditionBean {

        /**
         * Every value, including totalPages and the dates, is held as an unchecked string exactly
         * as it was set.
         */
        private String editionName;
        private String latest_edition;
        private String todaysDate;
        private String otherDates;
        private String totalPages;

        public String getEditionName() {
            return editionName;
        }

        public void setEditionName(String editionName) {
            this.editionName = editionName;
        }

        public String getLatest_edition() {
            return latest_edition;
        }

        public void setLatest_edition(String latest_edition) {
            this.latest_edition = latest_edition;
        }

        public String getTodaysDate() {
            return todaysDate;
        }

        public void setTodaysDate(String todaysDate) {
            this.todaysDate = todaysDate;
        }

        public String getOtherDates() {
            return otherDates;
        }

        public void setOtherDates(String otherDates) {
            this.otherDates = otherDates;
        }

        public String getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(String totalPages) {
            this.totalPages = totalPages;
        }
    }

    public static class PagesBean {

        /**
         * pageno is text, so comparing two values as strings puts "10" before "9". Convert the
         * values to numbers before ordering pages.
         */
        private String PageImage;
        private String pageno;

        public String getPageno() {
            return pageno;
        }

        public void setPageno(String pageno) {
            this.pageno = pageno;
        }

        public String getPageImage() {
            return PageImage;
        }

        public void setPageImage(String PageImage) {
            this.PageImage = PageImage;
        }
    }
}
