package common.app.core.im;

import com.ixtabex.roadtrip.model.bean.user.UserCache;
import com.ixtabex.roadtrip.service.IMCommonService;
import com.ixtabex.roadtrip.tool.im.ImManager;
import com.xiaomi.mimc.MimcUser;

/**
 * After the IM login: the teams this user is in are pulled into the local team tables.
 */
public class LoginPullRunnable implements Runnable {

    public final IMCommonService service;

    public LoginPullRunnable(IMCommonService service) {
        this.service = service;
    }

    @Override
    public void run() {
        for (MimcUser.Topic topic : MimcUser.topicsOf(String.valueOf(UserCache.id))) {
            ImManager.getInstance().queryGroup(String.valueOf(topic.id));
        }
    }
}
