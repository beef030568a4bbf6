package common.app.core.im;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixtabex.roadtrip.service.IMCommonService;

/**
 * The IM service's timer: 2, once after start, and 1, every delayMillis, look for a rescue order
 * to show.
 */
public class ServiceHandler extends Handler {

    public final IMCommonService service;

    public ServiceHandler(IMCommonService service) {
        super(Looper.getMainLooper());
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        service.showRescueTip();
        if (msg.what == 1) {
            sendEmptyMessageDelayed(1, IMCommonService.getDelayMillis(service));
        }
    }
}
