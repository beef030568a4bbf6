/*
 * Serializable holder of public fields with no methods; nothing here links time and timeStr.
 */
package com.ixtabex.roadtrip.model.bean.user;

import java.io.Serializable;

public class UserCancelInfo implements Serializable {
   public int busiType;
   public String createTime;
   public String createTimeStr;
   public int status;
   public String time;
   public String timeStr;
   public String userId;
}
