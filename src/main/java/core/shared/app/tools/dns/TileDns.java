package core.shared.app.tools.dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * 瓦片域名解析: resolves a tile host, answering an empty list instead of failing, so the download
 * service's dnsEnd listener can tell the user which host could not be resolved.
 */
public class TileDns implements Dns {
    public final String url;

    public TileDns(String url) {
        this.url = url;
    }

    @Override
    public List<InetAddress> lookup(String hostname) {
        try {
            return Dns.SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            return new ArrayList<>();
        }
    }
}
