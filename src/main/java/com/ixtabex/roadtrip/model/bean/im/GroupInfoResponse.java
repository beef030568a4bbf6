/*
 * A server response wrapping one team: data holds the team's topic info and its member list, which
 * are read through getters or the public fields.
 */
package com.ixtabex.roadtrip.model.bean.im;

import com.ixtabex.roadtrip.tool.im.GroupBean;
import com.ixtabex.roadtrip.tool.im.TeamMember;
import com.module.tools.network.bean.BaseHttpResponse;

import java.util.List;

/**
 * A team as the server finds it: its topic and members.
 */
public class GroupInfoResponse extends BaseHttpResponse {

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Static nested class, so a DataBean can be created without an enclosing GroupInfoResponse.
     */
    public static class DataBean {
        public GroupBean topicInfo;
        public List<TeamMember> members;

        public GroupBean getTopicInfo() {
            return topicInfo;
        }

        public List<TeamMember> getMembers() {
            return members;
        }
    }
}
