/*
 * Appends one timestamped line per call to a text file for each day and each category, stored
 * under roadtrip in the app's available storage.
 */
package core.app.main.util.stat;

import com.ixtabex.roadtrip.MainApplication;
import com.module.tools.util.FileUtils;
import com.module.tools.util.TimeUtils;

/**
 * 事件记录：按天追加到 roadtrip/日期/类别.txt，与盒子数据日志放在一起
 */
public class EventRecorder {

    public static final EventRecorder instance = new EventRecorder();

    public static String category = "bluetooth";

    public void record(String msg, String category) {
        // The category parameter, not the static field, names the file, and the final true appends
        // to the file instead of overwriting it.
        FileUtils.writeFileFromString(FileUtils.getAvaliableFilePath(MainApplication.getInstance()) + "/roadtrip/" + TimeUtils.getCurDataTime("yyyy-MM-dd") + "/" + category + ".txt", TimeUtils.getCurDataTime() + "," + msg + "\r\n", true);
    }
}
