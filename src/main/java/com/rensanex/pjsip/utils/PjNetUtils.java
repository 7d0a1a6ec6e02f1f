/*
 * Static network helpers. getNetworkInterfaceMap walks every interface that is up and not loopback
 * and builds an EthBean per name holding its MAC, IPv4 addresses and dotted subnet masks; getNetIp
 * then reads the eth0 and wlan0 entries. The MAC comes from getHardwareAddress, or from sysfs
 * through getNetCardMac on API 30 and later. Other helpers read DNS servers from
 * ConnectivityManager, validate or extract IPv4 strings with the two patterns, and compare subnets
 * through ipToLong and prefixLengthToSubnetMask. Failures are printed and turned into empty lists,
 * null or false; only ipToLong throws.
 */
package com.rensanex.pjsip.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.rensanex.pjsip.EthBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PjNetUtils {

    /**
     * Anchored whole-string IPv4 check; the [01]?[0-9][0-9]? branch also accepts leading zeros
     * such as "001".
     */
    public final static String ipv4Pattern = "^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";
    public final static String  IPV4_PATTERN = "(?<!\\d)(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|1\\d{2}|[1-9]?\\d)(?!\\d)";
    public static HashMap<String, EthBean> getNetworkInterfaceMap() {
        HashMap<String, EthBean> ethMap = new HashMap<>();
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // The enumeration can be null when the device has no interfaces; an empty map is
            // returned then.
            if (interfaces == null) {
                return ethMap;
            }

            while (interfaces.hasMoreElements()) {
                NetworkInterface networkInterface = interfaces.nextElement();
                if (networkInterface == null || networkInterface.isLoopback() || !networkInterface.isUp()) {
                    continue;
                }

                String ifaceName = networkInterface.getName();
                String macAddress = getMacAddress(networkInterface);
                List<String> ipAddresses = new ArrayList<String>();
                List<String> subnetMasks = new ArrayList<String>();

                for (InterfaceAddress interfaceAddress : networkInterface.getInterfaceAddresses()) {
                    InetAddress inetAddress = interfaceAddress.getAddress();
                    // Only IPv4 entries count; masks are added in the same order as their
                    // addresses.
                    if (inetAddress instanceof Inet4Address) {
                        ipAddresses.add(inetAddress.getHostAddress());
                        String subnetMask = prefixLengthToSubnetMask(interfaceAddress.getNetworkPrefixLength());
                        if (subnetMask != null) {
                            subnetMasks.add(subnetMask);
                        }
                    }
                }
                // Interfaces that have no IPv4 address are left out of the map.
                if (!ipAddresses.isEmpty()) {
                    ethMap.put(ifaceName, new EthBean(ifaceName, macAddress, ipAddresses, subnetMasks));

                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ethMap;
    }

    /**
     * Formats the hardware address as uppercase hex pairs joined by colons, for example bytes
     * 0x0A,0x1B give "0A:1B". It returns null when the interface has no hardware address or
     * reading it throws.
     */
    private static  String  getMacAddress(NetworkInterface networkInterface) {
        // from API 30 the MAC is read from sysfs instead
        if (Build.VERSION.SDK_INT >= 30) {
            return getNetCardMac(networkInterface.getName());
        }
        try {
            byte[] macBytes = networkInterface.getHardwareAddress();
            if (macBytes == null) {
                return null;
            }

            StringBuilder res1 = new StringBuilder();
            for (byte b : macBytes) {
                res1.append(String.format("%02X:",b));
            }

            if (res1.length() > 0) {
                // Removes the trailing colon that the loop leaves after the last byte.
                res1.deleteCharAt(res1.length() - 1);
            }
            return res1.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the getprop shell command and returns the first line of its output. It returns "" on
     * IOException, or null if the command printed nothing.
     */
    public static  String getSystemProperty(String name){
        String line = "";
        BufferedReader input = null;
        java.lang.Process p = null;
        try
        {
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        finally
        {
            if (input != null)
            {
                try
                {
                    input.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            if (p != null)
            {
                p.destroy();
            }
        }
        return line;
    }

    /**
     * Reads /sys/class/net/<eth>/address with cat. If the line has six colon-separated groups of
     * one or two characters it is returned trimmed and uppercased; otherwise "FF:FF:FF:FF:FF:FF"
     * is returned. If starting the command throws, the initial "" comes back.
     */
    public static String getNetCardMac(String eth) {
        BufferedReader reader = null;
        String result = "";
        try {
            String address = "cat /sys/class/net/"+eth+"/address";
            java.lang.Process process = Runtime.getRuntime().exec(address);
            reader =  new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            result = reader.readLine();
            reader.close();
            System.out.println("get mac:"+result);
            process.destroy();
            boolean match = result != null && result.trim().toUpperCase().matches("[0-9a-zA-z][0-9a-zA-z]{0,1}:[0-9a-zA-z][0-9a-zA-z]{0,1}:[0-9a-zA-z][0-9a-zA-z]{0,1}:[0-9a-zA-z][0-9a-zA-z]{0,1}:[0-9a-zA-z][0-9a-zA-z]{0,1}:[0-9a-zA-z][0-9a-zA-z]{0,1}");
            if(match){
                result = result.trim().toUpperCase();
                return result;
            }else {
                return "FF:FF:FF:FF:FF:FF";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null){
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Collects the DNS server addresses of every network that is connected or connecting;
     * addresses shared by several networks appear more than once. A null context gives an empty
     * list, and an exception part way through keeps the entries gathered so far.
     */
    public static List<String> getDnsServers(Context context) {

        List<String> dnsServers = new ArrayList<>();
        if(context == null){
            return  dnsServers;
        }
        ConnectivityManager connectivityManager;
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            for (Network network : connectivityManager.getAllNetworks()) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    LinkProperties linkProperties = connectivityManager.getLinkProperties(network);

                    if(linkProperties != null){
                        List<InetAddress> dnsList = linkProperties.getDnsServers();
                        for (InetAddress dns : dnsList) {
                            dnsServers.add(dns.getHostAddress());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dnsServers;
    }

    public static boolean checkIp(String ip) {
        if(ip == null || ip.isEmpty()){
            return false;
        }
        //check with ipv4 checkIp
        if(!ip.matches(ipv4Pattern)){
            return false;
        }
        try {
            InetAddress address = InetAddress.getByName(ip);
            return isIPv4Address(address);
        } catch (Exception e) {
            return  false;
        }
    }

    public static boolean isIPv4Address(InetAddress inetAddress) {
        return inetAddress instanceof Inet4Address;
    }



    /**
     * Returns eth0 addresses first and then wlan0 addresses; other interfaces are ignored, and an
     * empty result is only logged.
     */
    public static List<String> getNetIp(){
          HashMap<String, EthBean> ethMap = PjNetUtils.getNetworkInterfaceMap();
           List<String> ipList = new ArrayList<>();
             EthBean eth0Bean = ethMap.get("eth0");
            EthBean wlan0Bean = ethMap.get("wlan0");
            if( eth0Bean != null && eth0Bean.getIp()!= null && !eth0Bean.getIp().isEmpty()){
                ipList.addAll(eth0Bean.getIp());
            }
            if (wlan0Bean != null && wlan0Bean.getIp()!= null &&!wlan0Bean.getIp().isEmpty()){
                ipList.addAll(wlan0Bean.getIp());
            }
            if(ipList.isEmpty()){
                System.out.println("not find netcard ip ");
            }
            return ipList;
    }

    // 将IPv4地址转换为长整数
    public static  long ipToLong(String ipAddress) throws Exception {
        // The input is resolved by getByName, so an invalid or unresolvable string throws to the
        // caller.
        InetAddress inetAddress = InetAddress.getByName(ipAddress);
        byte[] octets = inetAddress.getAddress();
        long result = 0;
        for (byte octet : octets) {
            result <<= 8;
            result |= octet & 0xFF;
        }
        return result;
    }


    public static boolean isSameLAN(String ip1, String subnetMask, String ip2) {
        try {
            long ip1Long = ipToLong(ip1);
            long ip2Long = ipToLong(ip2);
            long subnetMaskLong = ipToLong(subnetMask);

            // 如果两个IP与子网掩码L2相与后的结果相同，则它们属于同一个局域网
            return (ip1Long & subnetMaskLong) == (ip2Long & subnetMaskLong);
        } catch (Exception e) {
            System.err.println("pjsipService--invalid ip address or subnet mask: " + e.getMessage());
            return false;
        }
    }



    public static  String prefixLengthToSubnetMask(int prefixLength) {
        // For example, a prefix of 24 shifts 0xffffffff left by 8 to get 0xFFFFFF00, and the byte
        // casts below keep the low 8 bits of each shift, giving 255.255.255.0.
        int mask = 0xffffffff << (32 - prefixLength);
        int[] bytes = new int[]{
                (mask >>> 24),
                (mask >>> 16),
                (mask >>> 8),
                mask
        };
        byte[] byteArr = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            byteArr[i] = (byte) bytes[i];
        }
        try {
            return InetAddress.getByAddress(byteArr).getHostAddress();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns every IPv4-looking substring of str in order of appearance, using IPV4_PATTERN; the
     * pattern is compiled again on each call.
     */
    public static  List<String> findStringIpv4Str(String str) {
        List<String> ipList = new ArrayList<>();
        Pattern pattern = Pattern.compile(IPV4_PATTERN);
        Matcher matcher = pattern.matcher(str);
        while (matcher.find()) {
            ipList.add(matcher.group());
        }
        return ipList;
    }


}
