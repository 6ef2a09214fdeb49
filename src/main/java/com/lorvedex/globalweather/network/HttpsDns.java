/*
 * Resolves hostnames for the OkHttp clients, using a stored address pinned to one host and
 * otherwise the system resolver.
 */
package com.lorvedex.globalweather.network;

import com.lorvedex.globalweather.Tools.StringUtils;
import com.lorvedex.globalweather.perferences.MyPreferences;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class HttpsDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        List<String> ips_host = MyPreferences.getIpHost();
        List<String> ips = new ArrayList<>();
        if (ips_host != null && ips_host.size() > 0){
            // Index 0 holds the address and index 1 the hostname it applies to. A blank address,
            // or any other hostname, falls through to system DNS.
            if(!StringUtils.isStringNull(ips_host.get(0)) && hostname.equals(ips_host.get(1))){
                ips.add(ips_host.get(0));
            }
        }

        if (ips.size() > 0) {
            List<InetAddress> addressList = new ArrayList<>();
            for (String ip : ips) {
                // getByName on a literal address parses it without a network lookup.
                addressList.add(InetAddress.getByName(ip));
            }
            return addressList;
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
