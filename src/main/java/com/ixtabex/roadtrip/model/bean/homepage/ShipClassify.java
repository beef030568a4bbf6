/*
 * Three-level tree of tags: a ShipClassify holds named groups (TagsEntity), and each group holds
 * its TagInfo items.
 */
package com.ixtabex.roadtrip.model.bean.homepage;

import java.util.ArrayList;

public class ShipClassify {
    public ShipClassify(ArrayList<TagsEntity> allTagsList) {
        this.allTagsList = allTagsList;
    }

    public ArrayList<TagsEntity> allTagsList;

    /**
     * This is an inner, non-static class, so creating one needs an enclosing instance, as in
     * classify.new TagsEntity(name, list). TagInfo likewise needs a TagsEntity.
     */
    public class TagsEntity {
        public TagsEntity(String tagsName, ArrayList<TagInfo> tagInfoList) {
            this.tagsName = tagsName;
            this.tagInfoList = tagInfoList;
        }

        public String tagsName;
        public ArrayList<TagInfo> tagInfoList;

        public class TagInfo {
            public TagInfo(String tagName) {
                this.tagName = tagName;
            }

            public String tagName;
        }
    }

}
