/*
 * Holds one page of rescue results: current, pages, size and total counts, hitCount and
 * searchCount flags, an orders list of OrdersBean and a records list of RescueRecordBean. Each
 * getter and setter reads or writes its public field directly.
 */
package com.ixtabex.roadtrip.model.bean.rescue;

import java.util.List;

public class RescueBean {
    public int current;
    public boolean hitCount;
    public List<OrdersBean> orders;
    public int pages;
    /**
     * records and orders read null until set, so a caller must handle null as well as an empty
     * list.
     */
    public List<RescueRecordBean> records;
    public boolean searchCount;
    public int size;
    public int total;

    /**
     * State1 to State7 hold 1 to 7; they are static but not final, so an assignment anywhere
     * changes the value that every comparison against them sees.
     */
    public static int State1 = 1;
    public static int State2 = 2;
    public static int State3 = 3;
    public static int State4 = 4;
    public static int State5 = 5;
    public static int State6 = 6;
    public static int State7 = 7;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public boolean isHitCount() {
        return hitCount;
    }

    public void setHitCount(boolean hitCount) {
        this.hitCount = hitCount;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<RescueRecordBean> getRecords() {
        return records;
    }

    public void setRecords(List<RescueRecordBean> records) {
        this.records = records;
    }

    public boolean isSearchCount() {
        return searchCount;
    }

    public void setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * OrdersBean repeats hitCount, pages and searchCount as its own fields; setting them here
     * leaves the outer RescueBean fields of the same names untouched.
     */
    public static class OrdersBean {
        public boolean hitCount;
        public int pages;
        public boolean searchCount;

        public int getPages() {
            return pages;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setHitCount(boolean hitCount) {
            this.hitCount = hitCount;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }
    }
}
