/*
 * Resolves a hostname with the system resolver and returns the addresses with IPv4 first and IPv6
 * after, as an OkHttp DNS resolver; a null hostname or a NullPointerException during resolution
 * surfaces as UnknownHostException.
 */
package com.taltevan.base.http;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

public class ApiDns implements Dns {
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        try {
            if (hostname == null) {
                throw new UnknownHostException("hostname == null");
            }
            List<InetAddress> result = new ArrayList<InetAddress>();
            for (InetAddress ia : InetAddress.getAllByName(hostname)) {
                if (ia instanceof Inet4Address) {
                    // Each IPv4 address is inserted at index 0, so IPv4 entries come first but in
                    // reverse of the resolver's order, while others keep their order.
                    result.add(0, ia);
                } else {
                    result.add(ia);
                }
            }
            return result;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
